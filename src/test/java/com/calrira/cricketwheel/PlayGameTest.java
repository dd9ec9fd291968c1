/*
 * Robolectric tests of the PlayGame match screen, started with the same intent extras that Game
 * sends. The helpers click through deliveries: the bowler turns the wheel and bowls, then the
 * batter picks a number and bats. The tests check the scoreboard, the innings switch, the
 * end-of-match dialogs and single-player play, using the rotation arithmetic given in the class
 * comment. start must run before the other helpers, because they all read the play field that it
 * sets.
 */
package com.calrira.cricketwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * In two player mode every delivery starts from rotation 0, so each ball's result follows from the
 * turns and the number: wheel segment (number - rotation - 1) mod 12 of
 * out, 1, no ball, out, wide, 2, out, 4, out, 3, out, 6.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
	/**
	 * Set by start, which each test calls again for a fresh activity; text, click and wheelImage
	 * all read it.
	 */
	private PlayGame play;

	/** Starts PlayGame with the extras that Game sends. */
	private PlayGame start(String mode, boolean annBats) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGame.class)
				.putExtra("Player1", "Ann").putExtra("Player2", "Bob")
				.putExtra("P1_Batting", annBats).putExtra("Mode", mode);
		play = Robolectric.buildActivity(PlayGame.class, intent).setup().get();
		return play;
	}

	private String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		play.findViewById(id).performClick();
	}

	private int wheelImage() {
		// getCreatedFromResId gives the resource id the wheel drawable was loaded from: a0 to a11
		// follow the rotation, and bat is shown while batting.
		return shadowOf(((ImageView) play.findViewById(R.id.play_bac2)).getDrawable()).getCreatedFromResId();
	}

	/** The bowler turns the wheel right and bowls; the batter picks number. */
	private void ball(int turns, int number) {
		for (int i = 0; i < turns; i++)
			click(R.id.btn_wheel_right);
		// The first press bowls, which shows the number spinner.
		click(R.id.btn_bowl_bat);
		((Spinner) play.findViewById(R.id.spinner)).setSelection(number - 1);
		// The second press bats with the chosen number and scores the ball.
		click(R.id.btn_bowl_bat);
	}

	private String scoreboard() {
		// Each side is shown as runs/wickets left, so a new match reads "0/5 0/5".
		return text(R.id.textPlayer1ScoreValue) + "/" + text(R.id.textPlayer1WicketValue) + " "
				+ text(R.id.textPlayer2ScoreValue) + "/" + text(R.id.textPlayer2WicketValue);
	}

	@Test
	public void setUpShowsNamesScoreboardAndBowling() {
		start("two", true);
		assertEquals("Ann", text(R.id.textPlayer1));
		assertEquals("Bob", text(R.id.textPlayer2));
		assertEquals("0/5 0/5", scoreboard());
		assertEquals("Bob's Turn", text(R.id.textWhosTurn));
		assertEquals(R.drawable.a0, wheelImage());
		assertEquals("Bowl", text(R.id.btn_bowl_bat));
		assertEquals("Rotate wheel to bowl:", text(R.id.txt_bawl_bat));
		assertEquals(View.VISIBLE, play.findViewById(R.id.btn_wheel_left).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.btn_wheel_right).getVisibility());
		assertEquals(View.INVISIBLE, play.findViewById(R.id.spinner).getVisibility());
	}

	@Test
	public void bowlerTurnsWheelThenBatterGetsNumbers() {
		start("two", true);
		click(R.id.btn_wheel_left);
		// Turning left from rotation 0 wraps round to 11.
		assertEquals(R.drawable.a11, wheelImage());
		click(R.id.btn_wheel_right);
		assertEquals(R.drawable.a0, wheelImage());
		click(R.id.btn_wheel_right);
		assertEquals(R.drawable.a1, wheelImage());

		click(R.id.btn_bowl_bat);
		Spinner spinner = (Spinner) play.findViewById(R.id.spinner);
		assertEquals("Bat", text(R.id.btn_bowl_bat));
		assertEquals("Ann's Turn", text(R.id.textWhosTurn));
		assertEquals(R.drawable.bat, wheelImage());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.INVISIBLE, play.findViewById(R.id.btn_wheel_left).getVisibility());
		assertEquals(12, spinner.getCount());
		assertEquals("12", spinner.getItemAtPosition(11));

		// While batting, a touch anywhere on the screen opens the spinner's list.
		play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(spinner.isPopupShowing());
	}

	@Test
	public void batScoresRunsOutNoBallOrWide() {
		start("two", true);
		// Rotation 0, number 1: segment (1 - 0 - 1) mod 12 = 0, which is out, so Ann drops to 4
		// wickets left.
		ball(0, 1);
		assertEquals("Out!!", ShadowToast.getTextOfLatestToast());
		assertEquals("0/4 0/5", scoreboard());
		// Number 3 gives segment 2, a no ball, which adds one run.
		ball(0, 3);
		assertEquals("No Ball!!\nExtra Bowl", ShadowToast.getTextOfLatestToast());
		assertEquals("1/4 0/5", scoreboard());
		// Number 5 gives segment 4, a wide, which also adds one run.
		ball(0, 5);
		assertEquals("Wide Ball!!\nExtra Run", ShadowToast.getTextOfLatestToast());
		assertEquals("2/4 0/5", scoreboard());
		// Number 12 gives segment 11, a six: 2 + 6 = 8 runs.
		ball(0, 12);
		assertEquals("6 Run!!", ShadowToast.getTextOfLatestToast());
		assertEquals("8/4 0/5", scoreboard());
		assertEquals("Bowl", text(R.id.btn_bowl_bat));
	}

	@Test
	public void segmentFollowsTheWheelRotationAndWraps() {
		start("two", true);
		// rotation 3, number 5: segment 1, one run
		ball(3, 5);
		assertEquals("1/5 0/5", scoreboard());
		// rotation 5, number 2: segment 8, out
		ball(5, 2);
		assertEquals("1/4 0/5", scoreboard());
	}

	@Test
	public void fifthWicketSwapsSides() {
		start("two", true);
		for (int i = 0; i < 4; i++)
			ball(0, 1);
		assertEquals("1st Innings", text(R.id.txt_innings));
		ball(0, 1);
		assertEquals("2nd Innings", text(R.id.txt_innings));
		// At the fifth wicket Ann's wickets read 0, and Bob now bats from 0/5.
		assertEquals("0/0 0/5", scoreboard());
		// Ann is now the bowler, so the next bowl press is hers.
		assertEquals("Ann's Turn", text(R.id.textWhosTurn));
		ball(0, 12);
		assertEquals("0/0 6/5", scoreboard());
	}

	@Test
	public void chaseIsWonAsSoonAsTheTotalIsPassed() {
		// false means Bob bats first. He scores 6, then five outs leave him at 6/0.
		start("two", false);
		ball(0, 12);
		for (int i = 0; i < 5; i++)
			ball(0, 1);
		ball(0, 12);
		// Ann's six only levels the score at 6, and a level score with wickets in hand does not
		// end the match.
		assertNull(ShadowDialog.getLatestDialog());
		// Number 2 gives segment 1, one run: 7 passes 6 and Ann wins at once.
		ball(0, 2);
		assertEquals("7/5 6/0", scoreboard());
		assertEquals("Ann Won !!!\nPress Yes to continue", GameTest.message(ShadowDialog.getLatestDialog()));

		GameTest.answer(AlertDialog.BUTTON_POSITIVE);
		Intent next = shadowOf(play).getNextStartedActivity();
		assertEquals(Game.class.getName(), next.getComponent().getClassName());
		// These flags start Game in a new task and clear the old one, so PlayGame is not left
		// underneath it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertTrue(play.isFinishing());
	}

	@Test
	public void bothSidesAllOutLevelIsADraw() {
		start("two", true);
		for (int side = 0; side < 2; side++) {
			ball(0, 12);
			for (int i = 0; i < 5; i++)
				ball(0, 1);
		}
		// Both sides are all out on 6, so the level totals give a draw.
		assertEquals("6/0 6/0", scoreboard());
		assertEquals("Match Drawn !!!\nPress Yes to continue", GameTest.message(ShadowDialog.getLatestDialog()));

		GameTest.answer(AlertDialog.BUTTON_NEGATIVE);
		// No starts nothing and only closes the screen.
		assertNull(shadowOf(play).getNextStartedActivity());
		assertTrue(play.isFinishing());
	}

	@Test
	public void backOnPlayGameAsksBeforeLeaving() {
		GameTest.backAsksBeforeLeaving(start("two", true));
	}

	@Test
	public void computerBowlsAndBatsOnItsOwn() {
		// Ann bats: the computer has bowled already, and bowls again after each ball.
		start("single", true);
		// In single mode the computer bowls as soon as the screen opens, so Ann's first button is
		// already Bat.
		assertEquals("Bat", text(R.id.btn_bowl_bat));
		click(R.id.btn_bowl_bat);
		// Every wheel segment changes either runs or wickets, so one ball always alters the
		// scoreboard.
		assertNotEquals("0/5 0/5", scoreboard());
		assertEquals("Bat", text(R.id.btn_bowl_bat));

		// Ann bowls: the computer bats at once, until its fifth wicket, then bowls to Ann.
		start("single", false);
		click(R.id.btn_bowl_bat);
		assertNotEquals("0/5 0/5", scoreboard());
		assertEquals("Bowl", text(R.id.btn_bowl_bat));
		// Each press is Ann bowling while the computer bats at once. The 500-press cap keeps the
		// loop finite if the innings never ends.
		for (int i = 0; i < 500 && text(R.id.txt_innings).startsWith("1st"); i++)
			click(R.id.btn_bowl_bat);
		assertEquals("2nd Innings", text(R.id.txt_innings));
		assertEquals("Bat", text(R.id.btn_bowl_bat));
		assertEquals("Ann's Turn", text(R.id.textWhosTurn));
	}
}
