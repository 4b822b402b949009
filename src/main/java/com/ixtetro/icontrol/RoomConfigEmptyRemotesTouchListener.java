/*
 * Touch hook for the edit screen that only shows a toast and never consumes the event.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.sorce.remotel.R;

/**
 * 按下时提示无遥控器信息。
 */
class RoomConfigEmptyRemotesTouchListener implements View.OnTouchListener {

	final RoomConfigEditActivity activity;

	RoomConfigEmptyRemotesTouchListener(RoomConfigEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN shows the toast, so one gesture raises one toast and not one per move
		// event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Toast.makeText(activity.getApplicationContext(), R.string.RoomConfigEditActivity_empty_remotes_notice,
					Toast.LENGTH_LONG).show();
		}
		// Returning false leaves the touch unconsumed, so the view still gets its normal touch
		// handling.
		return false;
	}

}
