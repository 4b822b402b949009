/*
 * Stores the toggle's checked state in the AppSettings need-go-TV-show flag each time it changes,
 * with no other effect.
 */
package com.ixtetro.icontrol;

import android.widget.CompoundButton;

import com.elnotra.util.AppSettings;

class GoTvShowCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final RoomConfigMainActivity activity;

	GoTvShowCheckedListener(RoomConfigMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppSettings.getInstance().setNeedGoTvShow(isChecked);
	}
}
