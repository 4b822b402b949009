/*
 * Confirm button of the buy dialog. It closes the dialog, then pays with coins, or opens the
 * top-up dialog when the gold balance is 0 or less.
 */
package com.elnotra.billing;

import android.content.DialogInterface;

class RetryBuyClickListener implements DialogInterface.OnClickListener {

	final RemotePayManager owner;

	RetryBuyClickListener(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.buyRemoteWithCoins();
	}

}
