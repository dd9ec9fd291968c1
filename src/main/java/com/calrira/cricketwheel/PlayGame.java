/*
 * Plays the match set up by Game, alternating a bowl phase and a bat phase. In the bowl phase the
 * bowler turns the wheel image, which changes rotation (0..11). In the bat phase the batter picks
 * a number 1..12 from the spinner, and Batting combines that number with rotation to read a wheel
 * value: out, no ball, wide or runs. An innings ends when the batter loses the last of five
 * wickets. The match ends when both sides are all out, or when the second batter passes the runs
 * of a side already all out. In single mode the computer plays player 2, drawing a random rotation
 * when it bowls and a random number when it bats.
 */
package com.calrira.cricketwheel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * PlayGame activity 
 * Activity plays game
 * 
 * Gets the player names, who bats first and the mode from Game activity
 * 
 * Modes are
 * single player and two player
 */
public class PlayGame extends Activity {
	
	private TextView textView;
	private Button bowlBatButton;
	private View view;
	/**
	 * Holds both players and the wheel values; created in onCreate, updated by Batting and shown
	 * by printScoreboard.
	 */
	private Match match;
	/**
	 * The bowler's wheel rotation, kept in 0..11. readyBowl resets it to 0.
	 */
	private int rotation = 0;
	/**
	 * "single" or "two", from the Game intent; in single mode the computer plays player 2.
	 */
	private String mode;
	private Random rand = new Random();
	
	
	/*
	 * open the number spinner when the screen is touched
	 * while batting
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch anywhere opens the number dropdown, but only while the action button reads Bat,
		// which readyBat sets.
		Spinner s = (Spinner)findViewById(R.id.spinner);
	    bowlBatButton = (Button)findViewById(R.id.btn_bowl_bat);
	    if(bowlBatButton.getText() == "Bat")
	    	s.performClick();
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		// landscape orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.play_game);
		
		// get intent from Game class
		// set the intent to respective TextViews
		String P1_Name = getIntent().getStringExtra("Player1");
		String P2_Name = getIntent().getStringExtra("Player2");
		// Defaults to true, so player 1 bats if the extra is absent.
		Boolean P1_Batting = getIntent().getBooleanExtra("P1_Batting", true);
		mode = getIntent().getStringExtra("Mode");
		
		//instantiate match class
		match = new Match();
		match.p1.name = P1_Name;
		match.p2.name = P2_Name;
		// The two batting flags start opposite, and Batting always flips them together.
		match.p1.batting_status = P1_Batting;
		match.p2.batting_status = !P1_Batting;
		
		
		ImageView iv = (ImageView)findViewById(R.id.play_bac2);
 		iv.setImageResource(R.drawable.center);
 		
		textView = (TextView)findViewById(R.id.textPlayer1);
		textView.setText(match.p1.name);
		textView = (TextView)findViewById(R.id.textPlayer2);
		textView.setText(match.p2.name);
		
		printScoreboard();
		
		Spinner spin = (Spinner) findViewById(R.id.spinner);
		spin.setVisibility(View.INVISIBLE);
		
		// The turn label names the player who is not batting, because play starts with the bowl
		// phase.
		if(!match.p1.batting_status)
		{
			textView = (TextView)findViewById(R.id.textWhosTurn);
			textView.setText(match.p1.name + "'s Turn");
		}
		else
		{
			textView = (TextView)findViewById(R.id.textWhosTurn);
			textView.setText(match.p2.name + "'s Turn");
		}
		
		
		// readyBowl resets rotation to 0, so the computer's random rotation must be drawn after
		// it. In single mode with player 1 batting, the computer bowls: 1..50 mod 12 gives 0..11,
		// and the bowl phase is skipped.
		readyBowl();
		if(mode.equals("single") && match.p1.batting_status)
		{
			rotation = rand.nextInt(50) + 1;
			rotation = rotation % 12;
			readyBat();
		}
	}
	
	
	public void onButtonClickRotate(View view)
	{
		
		// Right adds one and wraps 11 to 0. Left subtracts one and wraps 0 to 11. rotation therefore
		// stays a valid image index.
		if(view.getId() == R.id.btn_wheel_right)
		{
			rotation = rotation + 1;
			if(rotation ==12)
				rotation = 0;
			drawForBowler(rotation);
		}
		else if(view.getId() == R.id.btn_wheel_left)
		{
			rotation = rotation - 1;
			if(rotation ==-1)
				rotation = 11;
			drawForBowler(rotation);
		}
	}
	
	/**
	 * number is 1..12. The two branches compute (number - rotation - 1) mod 12, so the index is always
	 * 0..11. For example, rotation 3 and number 5 give wheel[1] = 1, and rotation 5 and number 2 give
	 * wheel[8] = -1.
	 */
	public void Batting(int number)
	{
		
		int res = 0;
		// position of the chosen number relative to the bowler's wheel rotation
		if(number > rotation)
			res = match.wheel[number - rotation - 1];
		else
			res = match.wheel[number - rotation + 11];
		// Wheel values: -1 is out, and -2 (no ball) and -3 (wide) are each worth one run; any
		// other value is added as runs.
		if(res == -1)
		{
			Toast.makeText(this, "Out!!", Toast.LENGTH_SHORT).show();
			// wicket counts the batter's remaining wickets down from 5.
			if(match.p1.batting_status)
				match.p1.wicket--;
			else
				match.p2.wicket--;
			// Both sides all out ends the match; otherwise the batter losing the last wicket ends
			// the first innings.
			if(match.p1.wicket == 0 && match.p2.wicket == 0)
				ShowFinalResult();
			else if(match.p1.batting_status && match.p1.wicket == 0 || match.p2.batting_status && match.p2.wicket == 0)
			{
					// Flipping both flags swaps batter and bowler, and the bowl phase then starts
					// for the new bowler.
					match.p1.batting_status = !match.p1.batting_status;
					match.p2.batting_status = !match.p2.batting_status;
					readyBowl();
					textView = (TextView)findViewById(R.id.txt_innings);
					textView.setText("2nd Innings");
					
					// If the computer (player 2) is now bowling, it draws a rotation of 0..11 and
					// play goes straight to batting.
					if(mode.equals("single"))
					{
						if(!match.p2.batting_status)
						{
							rotation = rand.nextInt(50) + 1;
							rotation = rotation % 12;
							readyBat();
						}
					}
			}
			else
				readyBowl();
		}
		
		else if(res == -2)
		{
			if(match.p1.batting_status)
				match.p1.run++;
			else
				match.p2.run++;
			
			Toast.makeText(this, "No Ball!!\nExtra Bowl", Toast.LENGTH_SHORT).show();
			// The chase ends as soon as the batter's runs pass those of an opponent who is already
			// all out. Example: player 2 was all out for 10, player 1 is on 10, and a no ball
			// takes player 1 to 11, which wins.
			if(match.p1.batting_status && match.p2.wicket == 0 && match.p1.run > match.p2.run
					|| match.p2.batting_status && match.p1.wicket == 0 && match.p2.run > match.p1.run)
				ShowFinalResult();
			else
				readyBowl();
		}
		
		else if(res == -3)
		{
			if(match.p1.batting_status)
				match.p1.run++;
			else
				match.p2.run++;
			
			Toast.makeText(this, "Wide Ball!!\nExtra Run", Toast.LENGTH_SHORT).show();
			
			if(match.p1.batting_status && match.p2.wicket == 0 && match.p1.run > match.p2.run
					|| match.p2.batting_status && match.p1.wicket == 0 && match.p2.run > match.p1.run)
				ShowFinalResult();
			else
				readyBowl();
		}
		
		else
		{
			// The regular wheel values 1, 2, 3, 4 and 6 are added as runs.
			if(match.p1.batting_status)
				match.p1.run = match.p1.run + res;
			else
				match.p2.run = match.p2.run + res;
			Toast.makeText(this, String.valueOf(res) + " Run!!", Toast.LENGTH_SHORT).show();
			
			if(match.p1.batting_status && match.p2.wicket == 0 && match.p1.run > match.p2.run
					|| match.p2.batting_status && match.p1.wicket == 0 && match.p2.run > match.p1.run)
				ShowFinalResult();
			else
				readyBowl();
		}
		// The scoreboard is refreshed for every outcome, including when the final result dialog
		// has been shown.
		printScoreboard();
		
	}
	
	public void onButtonClickFinal(View view)
	{
		bowlBatButton = (Button)findViewById(R.id.btn_bowl_bat);
		
		if(view.getId() == R.id.btn_bowl_bat)
		{
			// Bowl confirms the current rotation and switches to batting. If the computer is
			// batting in single mode, it then picks (1..50 mod 12) + 1, a number from 1 to 12, and
			// calls Batting directly.
			if(bowlBatButton.getText() == "Bowl")
			{
				readyBat();
				if(mode.equals("single"))
				{
					if(match.p2.batting_status)
					{
						int number = rand.nextInt(50) + 1;
						number = (number % 12) + 1;
						Batting(number);
					}
				}
			}
			else
			{
				// The spinner items are the strings 1..12, so the parsed value fits Batting's
				// range.
				Spinner spin = (Spinner) findViewById(R.id.spinner);

				int value = Integer.valueOf(String.valueOf(spin.getSelectedItem()));
				Batting(value);
				// Batting has already called readyBowl, which reset rotation. If player 1 is still
				// batting, the computer draws a fresh rotation here and returns to batting.
				if(mode.equals("single"))
				{
					if(!match.p2.batting_status)
					{
						rotation = rand.nextInt(50) + 1;
						rotation = rotation % 12;
						readyBat();
					}
				}
			}
		}
	}
	
	public void ShowFinalResult()
	{
		String resultSTR;
		// The result depends only on runs, and equal runs is a draw. Yes starts a fresh Game with
		// NEW_TASK and CLEAR_TASK, which clears the existing task; No only finishes this activity.
		if(match.p1.run > match.p2.run)
			resultSTR = match.p1.name + " Won !!!\nPress Yes to continue";
		else if(match.p1.run < match.p2.run)
			resultSTR = match.p2.name + " Won !!!\nPress Yes to continue";
		else
			resultSTR = "Match Drawn !!!\nPress Yes to continue";
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(resultSTR);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Intent i = new Intent(PlayGame.this, Game.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});

		
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	public void readyBowl()
	{
		// Rotation 0 matches the a0 image set next, so the image and rotation agree before either
		// turn button is pressed.
		rotation = 0;
		ImageView iv = (ImageView)findViewById(R.id.play_bac2);
 		iv.setImageResource(R.drawable.a0);
 		
		bowlBatButton = (Button)findViewById(R.id.btn_bowl_bat);
		bowlBatButton.setText("Bowl");
		textView = (TextView)findViewById(R.id.txt_bawl_bat);
		textView.setText("Rotate wheel to bowl:");
		view = findViewById(R.id.btn_wheel_left);
		view.setVisibility(View.VISIBLE);
		view = findViewById(R.id.btn_wheel_right);
		view.setVisibility(View.VISIBLE);
		view = findViewById(R.id.spinner);
		view.setVisibility(View.INVISIBLE);
		
		// During bowling the turn label names the player who is not batting; readyBat names the
		// batter instead.
		if(!match.p1.batting_status)
		{
			textView = (TextView)findViewById(R.id.textWhosTurn);
			textView.setText(match.p1.name + "'s Turn");
		}
		else
		{
			textView = (TextView)findViewById(R.id.textWhosTurn);
			textView.setText(match.p2.name + "'s Turn");
		}
	}
	
	public void readyBat()
	{
		// The spinner's adapter is rebuilt each time batting starts.
		setSpinnerBat();
		
		ImageView iv = (ImageView)findViewById(R.id.play_bac2);
 		iv.setImageResource(R.drawable.bat);
 		
 		
		bowlBatButton = (Button)findViewById(R.id.btn_bowl_bat);
		bowlBatButton.setText("Bat");
		textView = (TextView)findViewById(R.id.txt_bawl_bat);
		textView.setText("Select Number to bat:");
		view = findViewById(R.id.btn_wheel_left);
		view.setVisibility(View.INVISIBLE);
		view = findViewById(R.id.btn_wheel_right);
		view.setVisibility(View.INVISIBLE);
		view = findViewById(R.id.spinner);
		view.setVisibility(View.VISIBLE);
		if(match.p1.batting_status)
		{
			textView = (TextView)findViewById(R.id.textWhosTurn);
			textView.setText(match.p1.name + "'s Turn");
		}
		else
		{
			textView = (TextView)findViewById(R.id.textWhosTurn);
			textView.setText(match.p2.name + "'s Turn");
		}
	}
	
	public void drawForBowler(int num)
	{
		ImageView iv = (ImageView)findViewById(R.id.play_bac2);
 		// Indexes 0..11 map to drawables a0..a11; any other value leaves the image unchanged.
 		if(num == 0)
 			iv.setImageResource(R.drawable.a0);
 		else if(num == 1)
 			iv.setImageResource(R.drawable.a1);
 		else if(num == 2)
 			iv.setImageResource(R.drawable.a2);
 		else if(num == 3)
 			iv.setImageResource(R.drawable.a3);
 		else if(num == 4)
 			iv.setImageResource(R.drawable.a4);
 		else if(num == 5)
 			iv.setImageResource(R.drawable.a5);
 		else if(num == 6)
 			iv.setImageResource(R.drawable.a6);
 		else if(num == 7)
 			iv.setImageResource(R.drawable.a7);
 		else if(num == 8)
 			iv.setImageResource(R.drawable.a8);
 		else if(num == 9)
 			iv.setImageResource(R.drawable.a9);
 		else if(num == 10)
 			iv.setImageResource(R.drawable.a10);
 		else if(num == 11)
 			iv.setImageResource(R.drawable.a11);
	}
	
	// fill SPINNER for inserting number
	public void setSpinnerBat()
	{
		Spinner dropdown = (Spinner)findViewById(R.id.spinner);
		
        String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9","10", "11", "12"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);
	}
	
	//print scoreboard of both players
	public void printScoreboard()
	{
		// The wicket values shown are wickets remaining, counting down from 5.
		textView = (TextView)findViewById(R.id.textPlayer1ScoreValue);
		textView.setText(Integer.toString(match.p1.run));
		textView = (TextView)findViewById(R.id.textPlayer1WicketValue);
		textView.setText(Integer.toString(match.p1.wicket));
		textView = (TextView)findViewById(R.id.textPlayer2ScoreValue);
		textView.setText(Integer.toString(match.p2.run));
		textView = (TextView)findViewById(R.id.textPlayer2WicketValue);
		textView.setText(Integer.toString(match.p2.wicket));
	}
	

	//show Exit dialog using Alert dialog box
	@Override
	public void onBackPressed() {
		 // Same confirmation as in Game: No only dismisses the dialog, and Yes finishes this
		 // activity.
		 new AlertDialog.Builder(this).setTitle("Really Exit?")
	        .setMessage("Are you sure you want to exit?")
	        .setNegativeButton(android.R.string.no, null)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int id) {
	                finish();
	            }
	        }).show();
	    }
}
