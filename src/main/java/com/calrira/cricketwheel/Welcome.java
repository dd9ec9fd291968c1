package com.calrira.cricketwheel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

public class Welcome extends Activity {
	Thread splashThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// set content main layout
		setContentView(R.layout.welcome);	
		
		

		// A background thread waits 3 seconds and then opens Game. finish() sits in finally, so
		// the splash closes even if the wait is interrupted.
		splashThread = new Thread() {
			public void run() {
				try {
					// sleep
					sleep(3000);
					// new intent to game
					Intent i = new Intent(Welcome.this, Game.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);

				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					finish();
				}
			}
		};

		// start splash thread
		splashThread.start();
	}
	//Override onBackPressed 
	//user cannot exit while in welcome
	//screen
	@Override
	public void onBackPressed() {
	}
}
