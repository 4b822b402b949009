package com.ixtetro.camera;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the count picker and unchecks the count option.
 */
class CountPickerCancelListener implements OnClickListener {

	final CameraSelectActivity.CountDialog dialog;

	CountPickerCancelListener(CameraSelectActivity.CountDialog countDialog) {
		dialog = countDialog;
	}

	public void onClick(View v) {
		// Only the box is unchecked; the count text is left as it was.
		dialog.dismiss();
		dialog.activity.countCheckBox.setChecked(false);
	}

}
