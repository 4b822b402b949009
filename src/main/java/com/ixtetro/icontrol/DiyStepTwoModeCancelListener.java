package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.control.AirConditionerMode;

class DiyStepTwoModeCancelListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepTwoActivity activity;

	DiyStepTwoModeCancelListener(DiyStepTwoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only cold and warm clear the temperature to -1, which the confirm listener treats as
		// unset. Mode and modeIndex are always reset.
		if (activity.modeFunction == AirConditionerMode.cold || activity.modeFunction == AirConditionerMode.warm) {
			activity.tempValue = -1;
		}
		activity.modeFunction = null;
		activity.modeIndex = -1;
	}
}
