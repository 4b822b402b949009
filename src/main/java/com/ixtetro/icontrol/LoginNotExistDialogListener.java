/*
 * Button listener for the "user does not exist" notice that LoginResultHandler shows for message
 * 12; clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class LoginNotExistDialogListener implements DialogInterface.OnClickListener {
	LoginNotExistDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
