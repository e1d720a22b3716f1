/*
 * Runnable that calls main.tickMinute at most once per 60 seconds of elapsed time, swallowing any
 * exception it throws.
 */
package de.lanribex.pokeball;

public class PokeTimer implements Runnable {
	long mintime = 0;
	Main main;

	public PokeTimer(Main main) {
	    this.main = main;
	}

	public void run() {
	    try {
		    if (Math.abs(System.currentTimeMillis() - mintime) >= 60000L) {
		    	mintime = System.currentTimeMillis();
		    	main.tickMinute();
		    }
	    } catch(Exception e) {
	    }
	}
}
