/*
 * Negative-button handler for the step-four finish dialog. It keeps a reference to the finish
 * listener, but its click changes nothing.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DiyStepFourCancelListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepFourFinishListener owner;

	DiyStepFourCancelListener(DiyStepFourFinishListener finishListener) {
		owner = finishListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
