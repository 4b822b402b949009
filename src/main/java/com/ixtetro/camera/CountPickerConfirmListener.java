/*
 * Confirms the count picker by reading the wheel's current item, writing it to the activity's
 * count view through AirAdvanceUtil.getCountStr, and closing the dialog.
 */
package com.ixtetro.camera;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtetro.airadvancedset.AirAdvanceUtil;

/**
 * Applies the picked count; a count of zero unchecks the count option.
 */
class CountPickerConfirmListener implements OnClickListener {
	private final MyshowView countWheel;
	final CameraSelectActivity.CountDialog dialog;

	CountPickerConfirmListener(CameraSelectActivity.CountDialog countDialog, MyshowView countWheel) {
		dialog = countDialog;
		this.countWheel = countWheel;
	}

	public void onClick(View v) {
		int count = countWheel.getCurrentItem();
		if (count == 0) {
			// Unchecking runs CountCheckListener, which writes "000". The setText below then
			// replaces that with the formatted zero.
			dialog.activity.countCheckBox.setChecked(false);
		}
		dialog.activity.countView.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(count));
		dialog.dismiss();
	}

}
