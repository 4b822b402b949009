/*
 * Dialog button handler that drops the chosen wind amount and sets the mode index to -1, so a
 * later confirm reports that no wind is selected.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DiyWindClearListener implements DialogInterface.OnClickListener {

	final DiyStepTwoActivity activity;

	DiyWindClearListener(DiyStepTwoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.modeIndex = -1;
		activity.windFunction = null;

	}
}
