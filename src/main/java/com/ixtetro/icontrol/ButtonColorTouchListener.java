/*
 * Touch listener that turns a button's text blue while it is pressed and light gray on release or
 * cancel.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.sorce.remotel.R;

class ButtonColorTouchListener implements View.OnTouchListener 
{
	final AutoMatchRemoteActivity activity;
	private final Button button;
	
	ButtonColorTouchListener( AutoMatchRemoteActivity activity, Button button )
	{
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			button.setTextColor( activity.getResources().getColor( R.color.brilliant_blue ) );
		}
		else if ( event.getAction() == MotionEvent.ACTION_UP || event.getAction() ==MotionEvent.ACTION_CANCEL )
		{
			button.setTextColor(  activity.getResources().getColor( R.color.lightgray_e9 ) );
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}

}
