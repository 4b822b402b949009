package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.entity.control.AirConditionerMode;

class DiyStepTwoModeSelectListener implements AdapterView.OnItemClickListener {
	final DiyStepTwoActivity activity;

	DiyStepTwoModeSelectListener(DiyStepTwoActivity activity) {
		this.activity = activity;
	}

	/**
	 * position is the mode's code. Code 3 presets 20 degrees and code 4 presets 26; other codes
	 * keep tempValue. It is not stored in modeIndex, the DIY step's own flag that the confirm
	 * listeners and the signal handler read (0: fill without creating a key, 1: update dialog).
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.modeFunction = AirConditionerMode.getMode(position);
		if (position == 3) {
			activity.tempValue = 20;
		} else if (position == 4) {
			activity.tempValue = 26;
		}
	}
}
