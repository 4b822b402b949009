/*
 * Reacts to the toggle of a compound button in CameraSelectActivity. Unchecking resets the delay
 * hour and minute fields to "00". Checking opens a non-cancelable DelayTimeDialog once the shared
 * static allDisabled flag is set; while the flag is still false, checking only sets it to true.
 */
package com.ixtetro.camera;

import android.widget.CompoundButton;

import com.sorce.remotel.R;

class CameraSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CameraSelectActivity activity;

	CameraSelectCheckListener(CameraSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The notice is loaded whenever the flag is set and the activity reports an existing
		// service, before either branch below runs.
		if (CameraSelectActivity.allDisabled && activity.isServiceExisted()) {
			activity.loadIxtetroNotice();
		}
		if (!isChecked) {
			activity.delayHourView.setText("00");
			activity.delayMinuteView
					.setText("00");
		} else if (CameraSelectActivity.allDisabled) {
			CameraSelectActivity.DelayTimeDialog dialog = activity.new DelayTimeDialog(activity,
					R.style.Camera_Select_Dialog);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			CameraSelectActivity.allDisabled = true;
		}
	}
}
