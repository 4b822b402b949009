/*
 * Background task that runs a single forward match step on the activity's auto matcher.
 */
package com.ixtetro.icontrol;

class MatchOnceRunnable implements Runnable 
{
	final AutoMatchClickListener parent;
	MatchOnceRunnable( AutoMatchClickListener parent )
	{
		this.parent = parent;
	}
	
	@Override
	public void run() 
	{
		parent.activity.autoMatcher.mactchOnce( AutoMatchRemoteActivity.MatchDirection.FORWARD );
	}			
}
