/*
 * Confirms the delay picker by formatting the hour and minute wheel positions with
 * AirAdvanceUtil.getANumber into the activity's delay views, then dismissing the dialog. The delay
 * checkbox is unchecked only when both wheels are at item 0.
 */
package com.ixtetro.camera;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtetro.airadvancedset.AirAdvanceUtil;

/**
 * Applies the picked delay time; a zero time unchecks the delay option.
 */
class DelayTimeConfirmListener implements OnClickListener {
	final CameraSelectActivity.DelayTimeDialog dialog;
	private final MyshowView hourWheel;
	private final MyshowView minuteWheel;

	DelayTimeConfirmListener(CameraSelectActivity.DelayTimeDialog delayTimeDialog, MyshowView hourWheel, MyshowView minuteWheel) {
		dialog = delayTimeDialog;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}

	public void onClick(View v) {
		int hourInt = hourWheel.getCurrentItem();
		int minInt = minuteWheel.getCurrentItem();
		// Either wheel being nonzero keeps the option. For example, 0 hours and 5 minutes stays
		// checked, while 0 and 0 unchecks it. The formatted values are still written afterward in
		// both cases.
		if (hourInt == 0 && minInt == 0) {
			dialog.activity.delayCheckBox.setChecked(false);
		}

		dialog.activity.delayHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(hourInt));
		dialog.activity.delayMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(minInt));
		dialog.dismiss();

	}

}
