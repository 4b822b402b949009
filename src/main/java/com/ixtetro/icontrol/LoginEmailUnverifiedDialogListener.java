/*
 * Button listener for the "email not verified" notice that LoginResultHandler shows for message 2;
 * its click method takes no action.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class LoginEmailUnverifiedDialogListener implements DialogInterface.OnClickListener {
	LoginEmailUnverifiedDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
