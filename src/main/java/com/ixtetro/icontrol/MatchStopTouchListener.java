/*
 * Touch listener that asks the auto matcher to stop matching when a touch ends or is cancelled.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class MatchStopTouchListener implements View.OnTouchListener
{
	final AutoMatchRemoteActivity activity;
	MatchStopTouchListener( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if ( event.getAction() == MotionEvent.ACTION_CANCEL 
				|| event.getAction() == MotionEvent.ACTION_UP )
		{
			// stopMatch is called only when a matcher exists and its running flag is false; in
			// every other case the listener only logs.
			if ( activity.autoMatcher != null && !activity.autoMatcher.running )
			{
				Logger.e("AutoMatchControllerHandler", "#########################暂停匹配 =====>");
				activity.autoMatcher.stopMatch();	
			}
			else
			{
				Logger.e("AutoMatchControllerHandler", "#########################已经暂停匹配 =====>");
			}	
		}
		return false;
	}
}
