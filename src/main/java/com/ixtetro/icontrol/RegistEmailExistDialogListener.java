/*
 * Button listener for the "email already exists" notice that RegistResultHandler shows for message
 * 2; clicking runs no code.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RegistEmailExistDialogListener implements DialogInterface.OnClickListener {
	RegistEmailExistDialogListener(RegistResultHandler handler) {
		registHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	final RegistResultHandler	registHandler;
}
