/*
 * Robolectric tests that drive the Game screen: choosing a player mode in the opening dialog, the
 * random toss, and handing off to PlayGame with the intent extras that the toss and the
 * bat-or-bowl choice decide. The helpers answer, message and backAsksBeforeLeaving are also called
 * from PlayGameTest, so changes to them affect both classes. Because the toss is random, the tests
 * read the winner from the toast and check everything else against that winner.
 */
package com.calrira.cricketwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Answers the latest dialog with one of its buttons, as a tap does. */
	static void answer(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Click handlers and dialog dismissal run on the main looper, so idling it lets their
		// effects land before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message(Dialog dialog) {
		// AlertDialog shows its message in the platform TextView with id android.R.id.message.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Opens Game and picks a mode: BUTTON_POSITIVE is "Single Player", BUTTON_NEGATIVE "Two Player". */
	static Game game(int mode, String player1, String player2) {
		// setup() takes the activity through create, start and resume, so the mode dialog is
		// already showing when answer is called.
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		answer(mode);
		((EditText) game.findViewById(R.id.nm_player1)).setText(player1);
		// With null, the second name keeps whatever the chosen mode put there, which is "Computer"
		// in single player.
		if (player2 != null)
			((EditText) game.findViewById(R.id.nm_player2)).setText(player2);
		return game;
	}

	@Test
	public void modeDialogCannotBeCancelledAndSinglePlayerLocksComputer() {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Select Player Mode", message(dialog));
		// The dialog is not cancelable, so back or an outside tap cannot dismiss it and one of its
		// buttons must be pressed.
		assertFalse(shadowOf(dialog).isCancelable());

		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		EditText second = (EditText) game.findViewById(R.id.nm_player2);
		assertEquals("Computer", second.getText().toString());
		assertFalse(second.isFocusable());
	}

	@Test
	public void tossNamesWinnerAndOffersBatOrBowl() {
		// Both names left empty: they count as "Player 1" and "Player 2".
		Game game = game(AlertDialog.BUTTON_NEGATIVE, "", "");
		game.findViewById(R.id.btn_toss).performClick();

		String toast = ShadowToast.getTextOfLatestToast();
		// The toast starts with the winner's name, so the winner is read from it rather than
		// predicted.
		String winner = toast.startsWith("Player 1") ? "Player 1" : "Player 2";
		assertEquals(winner + " won the toss", toast);
		assertEquals(winner + ":", ((TextView) game.findViewById(R.id.textView5)).getText().toString());
		// After the toss, head_pl1 becomes the winner's "Batting" choice and is checked by
		// default.
		RadioButton bat = (RadioButton) game.findViewById(R.id.head_pl1);
		assertEquals("Batting", bat.getText().toString());
		assertTrue(bat.isChecked());
		assertEquals("Bowling", ((RadioButton) game.findViewById(R.id.head_pl2)).getText().toString());
		assertEquals(View.GONE, game.findViewById(R.id.btn_toss).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.button).getVisibility());
		assertFalse(game.findViewById(R.id.nm_player1).isFocusable());
		assertFalse(game.findViewById(R.id.nm_player2).isFocusable());
	}

	@Test
	public void computerThatWinsTheTossChoosesAndStartsTheMatch() {
		// The toss is random: toss again in a new Game until the computer wins it.
		for (int i = 0; i < 60; i++) {
			Game game = game(AlertDialog.BUTTON_POSITIVE, "Ann", null);
			game.findViewById(R.id.btn_toss).performClick();
			String toast = ShadowToast.getTextOfLatestToast();
			if (toast.startsWith("Ann"))
				continue;
			// The computer's bat-or-bowl choice appears only in the toast text, so bowls is taken
			// from it.
			boolean bowls = toast.equals("Computer won the toss\nAnd want to Bowl");
			assertTrue(bowls || toast.equals("Computer won the toss\nAnd want to Bat"));
			Intent started = shadowOf(game).getNextStartedActivity();
			assertEquals(PlayGame.class.getName(), started.getComponent().getClassName());
			// Ann is player 1, so she bats exactly when the computer bowls. The default !bowls
			// makes a missing extra fail the assertion.
			assertEquals(bowls, started.getBooleanExtra("P1_Batting", !bowls));
			assertEquals("single", started.getStringExtra("Mode"));
			assertTrue(game.isFinishing());
			return;
		}
		throw new AssertionError("the computer never won the toss");
	}

	@Test
	public void winnerChoosingToBowlLetsTheOtherBatFirst() {
		Game game = game(AlertDialog.BUTTON_NEGATIVE, "Ann", "Bob");
		game.findViewById(R.id.btn_toss).performClick();
		boolean annWon = ShadowToast.getTextOfLatestToast().startsWith("Ann");
		((RadioButton) game.findViewById(R.id.head_pl2)).setChecked(true);
		game.findViewById(R.id.button).performClick();

		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(PlayGame.class.getName(), started.getComponent().getClassName());
		assertEquals("Ann", started.getStringExtra("Player1"));
		assertEquals("Bob", started.getStringExtra("Player2"));
		// Example: if Ann wins and bowls, Bob bats and P1_Batting is false. Defaulting to annWon
		// makes a missing extra fail.
		assertEquals(!annWon, started.getBooleanExtra("P1_Batting", annWon));
		assertEquals("two", started.getStringExtra("Mode"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void pageViewIsReportedWhileGameIsStarted() {
		// inProgress is a static list in the stub and is shared across tests, so it is cleared
		// first to drop views left by earlier activities.
		AppIndex.AppIndexApi.inProgress.clear();
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		// Starting Game reports exactly one view, for the page named "Game Page".
		assertEquals("[Game Page]", AppIndex.AppIndexApi.inProgress.toString());
		controller.stop();
		// Stopping the activity ends that view, which removes the name again.
		assertTrue(AppIndex.AppIndexApi.inProgress.isEmpty());
	}

	/** Back asks "Really Exit?": No stays, Yes closes the screen. */
	static void backAsksBeforeLeaving(Activity activity) {
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The support-library AlertDialog puts its title in appcompat's alertTitle view, not the
		// platform one.
		TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
		assertEquals("Really Exit?", title.getText().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The second back press opens a new dialog, and answer acts on that latest one.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnGameAsksBeforeLeaving() {
		backAsksBeforeLeaving(game(AlertDialog.BUTTON_NEGATIVE, "Ann", "Bob"));
	}
}
