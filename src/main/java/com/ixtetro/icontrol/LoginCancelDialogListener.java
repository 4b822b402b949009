/*
 * Dialog button listener for TiQiaLoginActivity; clicking only cancels the dialog, and the
 * activity field is not read.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class LoginCancelDialogListener implements DialogInterface.OnClickListener {
	LoginCancelDialogListener(TiQiaLoginActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
	final TiQiaLoginActivity	activity;
}
