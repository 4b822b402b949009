/*
 * Positive-button handler for the step-four dialog that is built when the machine info is not
 * treated as changed. It finishes the DIY with both flags false.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.CustomDialog;

class DiyStepFourConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepFourFinishListener owner;
	private final CustomDialog.Builder builder;

	DiyStepFourConfirmListener(DiyStepFourFinishListener finishListener, com.elnotra.entity.CustomDialog.Builder builder) {
		owner = finishListener;
		this.builder = builder;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The builder's OK button is turned off first, and the dialog is dismissed only after
		// finishDiy returns.
		builder.setPositiveButtonEnabled(false);
		owner.activity.finishDiy(false, false);
		dialog.dismiss();
	}
}
