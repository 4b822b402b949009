/*
 * Reacts to the interval checkbox. Unchecking resets the hour and minute views to "00". Checking
 * shows a GapTimeDialog when allDisabled is set. Unlike the count option, checking here does not
 * require any other option to be checked first.
 */
package com.ixtetro.camera;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

/**
 * Clears the interval time when unchecked, otherwise opens the interval picker.
 */
class IntervalCheckListener implements OnCheckedChangeListener {
	final CameraSelectActivity activity;

	IntervalCheckListener(CameraSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logger.d("CameraSelectActivity", "点击了------interval_ck--------------");
		// The notice is loaded for both checked and unchecked changes, but only while allDisabled
		// is set and the service exists.
		if (CameraSelectActivity.allDisabled) {
			if (activity.isServiceExisted()) {
				activity.loadIxtetroNotice();
			}
		}
		if (!isChecked) {
			Logger.d("CameraSelectActivity", "点击了------interval_ck===false");
			activity.intervalHourView.setText("00");
			activity.intervalMinuteView.setText("00");
		} else {
			if (CameraSelectActivity.allDisabled) {
				CameraSelectActivity.GapTimeDialog gapDialog = activity.new GapTimeDialog(activity, R.style.Camera_Select_Dialog);
				gapDialog.setCancelable(false);
				gapDialog.show();
			} else {
				// While the flag is false, a check only sets it, so the picker opens on a later
				// check.
				CameraSelectActivity.allDisabled = true;
			}
		}
	}

}
