/*
 * Button listener for the "user info incorrect" notice that LoginResultHandler shows for message
 * 13; clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RetrievePasswordInfoIncorrectDialogListener implements DialogInterface.OnClickListener {
	RetrievePasswordInfoIncorrectDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
