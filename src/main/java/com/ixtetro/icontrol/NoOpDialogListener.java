/*
 * Dialog click listener for IControlBaseActivity whose onClick does nothing, for buttons that need
 * no action.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	final IControlBaseActivity activity;

	NoOpDialogListener(IControlBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
