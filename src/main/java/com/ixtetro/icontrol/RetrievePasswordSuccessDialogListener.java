/*
 * Button listener for the "password retrieved" notice that LoginResultHandler shows for message
 * 10; clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RetrievePasswordSuccessDialogListener implements DialogInterface.OnClickListener {
	RetrievePasswordSuccessDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final LoginResultHandler	loginHandler;
}
