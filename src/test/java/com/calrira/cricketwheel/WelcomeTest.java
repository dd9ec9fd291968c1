/*
 * One end-to-end test of app launch. It finds the launcher activity through the package manager,
 * checks that the Welcome splash is fullscreen, landscape and ignores back, then waits for its
 * background thread to open Game in a fresh task.
 */
package com.calrira.cricketwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the launcher activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void launcherShowsWelcomeThenOpensGame() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calrira.cricketwheel");
		// The launch intent comes from the manifest's launcher entry, which must be Welcome.
		assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());

		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		assertNotNull(shadowOf(welcome).getContentView());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, welcome.getRequestedOrientation());
		assertTrue((welcome.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		welcome.onBackPressed();
		// A back press on the splash screen does not close it.
		assertTrue(!welcome.isFinishing());

		// splashThread is Welcome's own field. join waits up to five seconds for that thread to
		// start Game before the started intent is read.
		welcome.splashThread.join(5000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Game.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertTrue(welcome.isFinishing());
		System.out.println("Welcome opened " + next.getComponent().getShortClassName());
	}
}
