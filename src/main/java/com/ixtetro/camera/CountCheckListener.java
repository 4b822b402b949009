/*
 * Reacts to the count checkbox in CameraSelectActivity. Unchecking resets the count text to "000".
 * Checking is allowed only once the interval checkbox is checked, and then it opens a CountDialog.
 * The static allDisabled flag gates the dialog: while it is false, a check only sets the flag.
 */
package com.ixtetro.camera;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.sorce.remotel.R;

/**
 * Clears the count when unchecked, otherwise opens the count picker
 * (only allowed once an interval is set).
 */
class CountCheckListener implements OnCheckedChangeListener {
	final CameraSelectActivity activity;

	CountCheckListener(CameraSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The notice is loaded for both checked and unchecked changes, but only while allDisabled
		// is set and the service exists.
		if (CameraSelectActivity.allDisabled) {
			if (activity.isServiceExisted()) {
				activity.loadIxtetroNotice();
			}
		}
		if (!isChecked) {
			activity.countView.setText("000");
		} else {
			if (!activity.intervalCheckBox.isChecked()) {
				// Unchecking here runs this listener again with isChecked false, which also resets
				// the count text to "000".
				activity.countCheckBox.setChecked(false);
				Toast.makeText(activity, activity.getString(R.string.camera_select_interval_time), Toast.LENGTH_SHORT).show();

			} else {
				if (CameraSelectActivity.allDisabled) {
					CameraSelectActivity.CountDialog countDialog = activity.new CountDialog(activity, R.style.Camera_Select_Dialog);
					countDialog.setCancelable(false);
					countDialog.show();
				} else {
					CameraSelectActivity.allDisabled = true;
				}

			}
		}

	}

}
