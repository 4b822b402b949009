/*
 * Positive-button handler for the step-four dialog shown when an update changed the machine. It
 * finishes the DIY with the recover flag true and the second flag taken from the dialog's checkbox
 * at the moment of the click.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.CustomDialog;
import com.elnotra.view.MultiChoiceDialogView;

class DiyStepFourRecoverListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepFourFinishListener owner;
	private final CustomDialog.Builder builder;
	private final MultiChoiceDialogView checkbox;

	DiyStepFourRecoverListener(DiyStepFourFinishListener finishListener, CustomDialog.Builder builder, MultiChoiceDialogView multiChoiceDialogView) {
		owner = finishListener;
		this.builder = builder;
		checkbox = multiChoiceDialogView;
	}

	public void onClick(DialogInterface dialog, int which) {
		builder.setPositiveButtonEnabled(false);
		owner.activity.finishDiy(true, checkbox.isChecked());
		dialog.dismiss();
	}
}
