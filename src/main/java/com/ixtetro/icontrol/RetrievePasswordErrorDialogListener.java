/*
 * Button listener for the "password retrieval failed" notice that LoginResultHandler shows for
 * message 11; clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RetrievePasswordErrorDialogListener implements DialogInterface.OnClickListener {
	RetrievePasswordErrorDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
