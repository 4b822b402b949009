/*
 * Confirm button handler for the delete-confirmation dialog. It asks the owning RemotesLibActivity
 * to delete the remote captured when the dialog was built, then closes the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.ixtetro.icontrol.model.Remote;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final RemoteDeleteItemLongClickListener longClickListener;
	private final Remote remote;

	DeleteConfirmClickListener(RemoteDeleteItemLongClickListener longClickListener, Remote remote) {
		this.longClickListener = longClickListener;
		this.remote = remote;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		longClickListener.activity.deleteRemote(remote);
		dialog.dismiss();
	}
}
