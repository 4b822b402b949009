package com.ixtetro.camera;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the delay picker and unchecks the delay option.
 */
class DelayTimeCancelListener implements OnClickListener {
	final CameraSelectActivity.DelayTimeDialog dialog;

	DelayTimeCancelListener(CameraSelectActivity.DelayTimeDialog delayTimeDialog) {
		dialog = delayTimeDialog;
	}

	public void onClick(View v) {
		// Only the box is unchecked; the delay hour and minute texts stay.
		dialog.dismiss();
		dialog.activity.delayCheckBox.setChecked(false);
	}

}
