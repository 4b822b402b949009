/*
 * Button handler for the step-two error notice; it keeps its handler, but its click changes no
 * state.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DiyStepTwoNoticeCancelListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepTwoHandler owner;

	DiyStepTwoNoticeCancelListener(DiyStepTwoHandler handler) {
		owner = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
