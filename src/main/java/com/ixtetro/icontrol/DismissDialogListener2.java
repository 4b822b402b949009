/*
 * Dialog button listener whose click, for any button, just dismisses the dialog it belongs to.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener{
	final ActivityUser user;
	DismissDialogListener2(ActivityUser u){
		this.user = u;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
