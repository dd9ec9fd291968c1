package com.calrira.cricketwheel;

import android.app.Activity;

/**
 * Match class
 * This class is the core of game
 * details of each players (batting status,
 * 							 score,
 * 							 wicket)
 * 
 * wheel array to generate result values
 */
public class Match extends Activity{
	/**
	 * There are twelve wheel segments. A positive value is runs scored, -1 is out, -2 is a no ball
	 * and -3 is a wide. PlayGame.Batting reads these.
	 */
	public int []wheel = new int[12];
	public Player p1;
	public Player p2;
	
	Match (){
		setWheel();
		p1 = new Player();
		p2 = new Player();
		}
	
	//This function assigns values to the cricket wheel
	public void setWheel(){
		wheel[0] = -1 ;
		wheel[1] = 1 ;
		wheel[2] = -2 ;
		wheel[3] = -1 ;
		wheel[4] = -3 ;
		wheel[5] = 2 ;
		wheel[6] = -1 ;
		wheel[7] = 4 ;
		wheel[8] = -1 ;
		wheel[9] = 3 ;
		wheel[10] = -1 ;
		wheel[11] = 6 ;

		
	}	
}
