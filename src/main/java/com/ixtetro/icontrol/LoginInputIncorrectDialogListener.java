/*
 * Button listener for the "input incorrect" notice shown for message 1, which login code 40008
 * produces; clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class LoginInputIncorrectDialogListener implements DialogInterface.OnClickListener {
	LoginInputIncorrectDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
