/*
 * List click handler that stores the wind amount for the clicked row on the activity, where the
 * DIY key confirm handler checks that one is set. The row position goes straight to
 * WindAmount.getWind.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.entity.control.WindAmount;

class DiyWindSelectListener implements AdapterView.OnItemClickListener {

	final DiyStepTwoActivity activity;

	DiyWindSelectListener(DiyStepTwoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.windFunction = WindAmount.getWind(position);
	}
}
