/*
 * Confirms the interval picker by formatting the hour and minute wheel positions with getANumber
 * into the activity's interval views, then dismissing the dialog.
 */
package com.ixtetro.camera;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtetro.airadvancedset.AirAdvanceUtil;

/**
 * Applies the picked interval time; a zero time unchecks the interval option.
 */
class IntervalTimeConfirmListener implements OnClickListener {

	final CameraSelectActivity.GapTimeDialog dialog;

	private final MyshowView hourWheel;
	private final MyshowView minuteWheel;

	IntervalTimeConfirmListener(CameraSelectActivity.GapTimeDialog gapTimeDialog, MyshowView hourWheel, MyshowView minuteWheel) {
		dialog = gapTimeDialog;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}

	public void onClick(View v) {
		int hourInt = hourWheel.getCurrentItem();
		int minInt = minuteWheel.getCurrentItem();

		// A zero interval unchecks the box, and IntervalCheckListener writes "00". The two setText
		// calls below then overwrite that. While the interval box stays unchecked,
		// CountCheckListener refuses to check the count option.
		if (hourInt == 0 && minInt == 0) {
			dialog.activity.intervalCheckBox.setChecked(false);
		}
		dialog.activity.intervalHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(hourInt));
		dialog.activity.intervalMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(minInt));
		dialog.dismiss();
	}

}
