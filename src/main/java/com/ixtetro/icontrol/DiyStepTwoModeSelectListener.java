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
	 * position becomes the mode index. Index 3 presets 20 degrees and index 4 presets 26; other
	 * indexes keep tempValue.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.modeIndex = position;
		activity.modeFunction = AirConditionerMode.getMode(activity.modeIndex);
		if (activity.modeIndex == 3) {
			activity.tempValue = 20;
		} else if (activity.modeIndex == 4) {
			activity.tempValue = 26;
		}
	}
}
