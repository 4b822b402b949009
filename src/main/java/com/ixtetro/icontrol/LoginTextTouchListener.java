/*
 * Gives touch feedback on the activity's forgetPasswordView: pressing turns its text cyan
 * (0xFF00FFFF), and lifting or cancelling returns it to light grey (0xFFCCCCCC).
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

class LoginTextTouchListener implements View.OnTouchListener {
	LoginTextTouchListener(TiQiaLoginActivity ac) {
		activity = ac;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.forgetPasswordView.setTextColor(0xFF00FFFF);
		} else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
			activity.forgetPasswordView.setTextColor(0xFFCCCCCC);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}
	final TiQiaLoginActivity	activity;
}
