/*
 * Cancel button handler for the delete-confirmation dialog built by
 * RemoteDeleteItemLongClickListener; it only closes the dialog and leaves the remote untouched.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	final RemoteDeleteItemLongClickListener longClickListener;

	DeleteCancelClickListener(RemoteDeleteItemLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
