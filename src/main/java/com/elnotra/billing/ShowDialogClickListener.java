/*
 * Cancel button of the buy dialog. It logs the stored trial dialog and closes the buy dialog, then
 * shows the trial dialog again if there is one, returning the user to the buy-or-delete choice.
 */
package com.elnotra.billing;

import android.content.DialogInterface;

import com.ixtetro.icontrol.util.Logger;

class ShowDialogClickListener implements DialogInterface.OnClickListener {

	final RemotePayManager owner;

	ShowDialogClickListener(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.d(RemotePayManager.TAG,
				(new StringBuilder("getBuyAlerDialogShow_ixtetroFeatureDialog="))
						.append(owner.dialog).toString());
		dialog.dismiss();
		if (owner.dialog != null)
			owner.dialog.show();
	}

}
