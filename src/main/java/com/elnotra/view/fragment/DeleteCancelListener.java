/*
 * Negative-button handler for the delete-remote confirmation dialog: it logs the cancel and closes
 * the dialog, leaving the scene, the database and the current remote unchanged.
 */
package com.elnotra.view.fragment;

import android.content.DialogInterface;

import com.ixtetro.icontrol.util.Logger;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final RemoteMenuFragment fragment;

	DeleteCancelListener(RemoteMenuFragment remoteMenuFragment) {
		fragment = remoteMenuFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Logger.d("RemoteActivityMenuFragment", "NegativeButton........onClick");
		dialog.dismiss();
	}
}
