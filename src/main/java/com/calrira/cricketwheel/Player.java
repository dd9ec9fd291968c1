/*
 * Holds a player's name, runs, batting flag and remaining wickets, starting at five.
 */
package com.calrira.cricketwheel;

public class Player {
	public int run;
	public int wicket;
	public Boolean batting_status;
	public String name;
	
	Player(){
		run = 0;
		wicket = 5;
	}
}
