/*
 * Cancels the interval picker by dismissing the dialog and then unchecking the interval checkbox.
 * If the box was checked, this runs IntervalCheckListener, which resets the views to "00".
 */
package com.ixtetro.camera;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the interval picker and unchecks the interval option.
 */
class IntervalTimeCancelListener implements OnClickListener {
	final CameraSelectActivity.GapTimeDialog dialog;

	IntervalTimeCancelListener(CameraSelectActivity.GapTimeDialog gapTimeDialog) {
		dialog = gapTimeDialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.intervalCheckBox.setChecked(false);
	}

}
