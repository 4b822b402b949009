/*
 * Button listener for the login failure notice that LoginResultHandler shows for message 3;
 * clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class LoginFailureDialogListener implements DialogInterface.OnClickListener {
	LoginFailureDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
