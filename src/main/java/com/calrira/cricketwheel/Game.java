/*
 * Runs the pre-match setup. On creation a dialog that cannot be cancelled makes the user pick one-
 * or two-player mode; the player then enters names, picks Head or Tail and presses toss.
 * onButtonClick draws a random toss and, unless the computer wins in single-player mode, relabels
 * the same radio buttons as Batting/Bowling and reveals a confirm button for the toss winner. Both
 * the confirm button and the computer's immediate decision end in Done, which launches PlayGame
 * with the names, who bats first and the mode. mode and tossWinner are the state shared between
 * these steps.
 */
package com.calrira.cricketwheel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Random;

public class Game extends Activity {
	private TextView tossLabel;
	private RadioGroup myradio;
	private RadioButton myradioButton;
	/**
	 * Set to "single" or "two" by the mode dialog's buttons and forwarded to PlayGame as the
	 * "Mode" extra.
	 */
	private String mode;
	/**
	 * Holds 1 or 2 after a toss that the computer does not settle; the confirm button reads it to
	 * decide who bats.
	 */
	private int tossWinner;
	private Boolean exit = false;
	
	// client for the App Indexing API
	private GoogleApiClient client;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Activity always full screen
		
		// landscape orientation
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.activity_game);
		
		// Built here, connected only in onStart and disconnected in onStop.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Select Player Mode");
		// Not cancelable, so the dialog closes only through one of its two buttons, each of which
		// sets mode.
		builder.setCancelable(false);
		builder.setNegativeButton("Two Player", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						mode = "two";
					}
				});
		builder.setPositiveButton("Single Player", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						mode = "single";
						// In single player the second name field is fixed to Computer and made
						// non-editable, so the toss messages and Done use that name.
						EditText tv=(EditText)findViewById(R.id.nm_player2);
						tv.setText("Computer");
						tv.setFocusable(false);
					}
				});

		
		AlertDialog alert = builder.create();
		alert.show();
	}	
	
	/**
	 * Change activity to playgame by creating new intent using
	 * PlayGame activity.
	 * parameters to PlayGame activity are names of player 1 and
	 * 						player2 and Boolean showing who 
	 * 						will bat first
	 */
	public void Done(Boolean batting)
	{
		// An empty field falls back to a default name; matches("") is true only for an empty
		// string.
		EditText t=(EditText)findViewById(R.id.nm_player1);
		String P1_Name = t.getText().toString();
		if (P1_Name.matches(""))
			P1_Name = "Player 1";
		t=(EditText)findViewById(R.id.nm_player2);
		String P2_Name = t.getText().toString();
		if (P2_Name.matches(""))
			P2_Name = "Player 2";
		
		// PlayGame reads these four extras by the same keys; P1_Batting true means player 1 bats
		// first.
		Intent i = new Intent(this, PlayGame.class);
		i.putExtra("Player1", P1_Name);
		i.putExtra("Player2", P2_Name);
		i.putExtra("P1_Batting", batting);
		i.putExtra("Mode", mode);
		startActivity(i);
		// Finishing removes the setup screen, so going back from PlayGame does not return to it.
		finish();
	
	}
	
	
	
	public void onButtonClick(View view)
	{
		// This button becomes visible only after the toss, once tossWinner holds the toss winner (1 or
		// 2).
		if(view.getId() == R.id.button)
		{
			myradio = (RadioGroup)findViewById(R.id.radio);
			int pos = myradio.getCheckedRadioButtonId();
			myradioButton = (RadioButton)findViewById(pos);
			
			Boolean batting;
			// After the toss, head_pl1 reads Batting and head_pl2 reads Bowling, and the choice
			// belongs to the toss winner. Example: player 2 won and checked Bowling (head_pl2), so
			// batting becomes true and player 1 bats.
			if(tossWinner == 1)
				if(myradioButton.getId() == R.id.head_pl1)
					batting = true;
				else
					batting = false;
			else
				if(myradioButton.getId() == R.id.head_pl2)
					batting = true;
				else
					batting = false;
			Done(batting);
		}
		
		if(view.getId() == R.id.btn_toss)
		{
			// Names are rebuilt with the same defaults as Done, for the toss message and the
			// winner label.
			EditText t=(EditText)findViewById(R.id.nm_player1);
			String P1_Name = t.getText().toString();
			if (P1_Name.matches(""))
				P1_Name = "Player 1";
			
			t=(EditText)findViewById(R.id.nm_player2);
			String P2_Name = t.getText().toString();
			if (P2_Name.matches(""))
				P2_Name = "Player 2";
			
			myradio = (RadioGroup)findViewById(R.id.radio);
			int pos = myradio.getCheckedRadioButtonId();
			myradioButton = (RadioButton)findViewById(pos);
			Random rand = new Random();
			// nextInt(50) + 1 gives 1..50, so n % 2 is 0 or 1, with 25 values each.
			int n = rand.nextInt(50) + 1;
			n %= 2;
			// Player 1 wins when the pick matches n, with 0 counting as Head and 1 as Tail. For
			// example, a draw of 37 gives n = 1, so a Tail pick wins.
			if(	(n == 0 && myradioButton.getText().equals("Head"))||
					(n == 1 && myradioButton.getText().equals("Tail")))
			{
				Toast.makeText(this, P1_Name + " won the toss", Toast.LENGTH_SHORT).show();

				tossLabel = (TextView)findViewById(R.id.textView5);
				tossLabel.setText(P1_Name + ":");
				
				// The two toss radio buttons are reused for the winner's bat-or-bowl choice, with
				// Batting preselected.
				myradioButton = (RadioButton)findViewById(R.id.head_pl1);
				myradioButton.setText("Batting");
				myradioButton.setChecked(true);
				
				myradioButton = (RadioButton)findViewById(R.id.head_pl2);
				myradioButton.setText("Bowling");
				tossWinner = 1;
			}
			else
			{
				// In single player the computer decides at once. An even draw means it bowls, so
				// Done(true) lets player 1 bat; an odd draw means it bats.
				if(mode == "single")
				{
					int computer;
					computer = rand.nextInt(50) + 1;
					
					if(computer % 2 == 0)
					{
						Toast.makeText(this, P2_Name + " won the toss\nAnd want to Bowl" , Toast.LENGTH_SHORT).show();
						Done(true);
					}
					else
					{
						Toast.makeText(this, P2_Name + " won the toss\nAnd want to Bat" , Toast.LENGTH_SHORT).show();
						Done(false);
					}
					
				}
				else
				{
					Toast.makeText(this, P2_Name + " won the toss", Toast.LENGTH_SHORT).show();
					
					tossLabel = (TextView)findViewById(R.id.textView5);
					tossLabel.setText(P2_Name + ":");	
					
					myradioButton = (RadioButton)findViewById(R.id.head_pl1);
					myradioButton.setText("Batting");
					myradioButton.setChecked(true);
					myradioButton = (RadioButton)findViewById(R.id.head_pl2);
					myradioButton.setText("Bowling");
					tossWinner = 2;
				}
			}
			// The toss button is swapped for the confirm button and both name fields are locked,
			// so the names stay as they were at the toss.
			findViewById(R.id.btn_toss).setVisibility(View.GONE);
			findViewById(R.id.button).setVisibility(View.VISIBLE);
			
			((EditText)findViewById(R.id.nm_player1)).setFocusable(false);
			((EditText)findViewById(R.id.nm_player2)).setFocusable(false);
		}
	}
	
	/**
	 * Builds the view action reported to the App Indexing API.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Game Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the indexing action starts; onStop ends the action before
		// disconnecting, in the reverse order.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
	
	@Override
	public void onBackPressed() {
		 // Back asks for confirmation. The No button has no listener and only dismisses the
		 // dialog, while Yes finishes the activity.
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
