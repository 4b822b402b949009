/*
 * Background task that loads the activity's current page of match results.
 */
package com.ixtetro.icontrol;

class AutoMatchInitRunnable implements Runnable
{
	final AutoMatchRemoteActivity activity;
	AutoMatchInitRunnable( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		activity.getCurPageMatchControllers();
		
	}

}
