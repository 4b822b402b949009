/*
 * Runnable that calls WelcomeActivity.startLoad() when run, on whatever thread runs it.
 */
package com.ixtetro.icontrol;

class WelcomeStartRunnable implements Runnable{

	final WelcomeActivity activity;
	
	WelcomeStartRunnable(WelcomeActivity a){
		this.activity = a;
	}
	
	@Override
	public void run() {
		activity.startLoad();	
	}

}
