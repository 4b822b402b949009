/*
 * Button listener for the registration error notice that RegistResultHandler shows for message 1;
 * clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RegistErrorDialogListener implements DialogInterface.OnClickListener {
	RegistErrorDialogListener(RegistResultHandler handler) {
		registHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final RegistResultHandler	registHandler;
}
