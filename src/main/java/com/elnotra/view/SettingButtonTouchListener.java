/*
 * Shows a pressed image on a setting button while its surrounding area is touched, and restores
 * the normal image on release or cancel.
 */
package com.elnotra.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.sorce.remotel.R;

class SettingButtonTouchListener implements View.OnTouchListener {

	SettingButtonTouchListener(ImageButton settingBtn) {
		this.button = settingBtn;
	}

	private final ImageButton button;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			button.setBackgroundResource(R.drawable.img_setting_pressed);
		else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)
			button.setBackgroundResource(R.drawable.img_setting);
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}

}
