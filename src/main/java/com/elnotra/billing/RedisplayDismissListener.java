/*
 * Attached to the recharge prompt in getBuyAlerDialog. When the prompt closes, it shows the stored
 * trial dialog again, if one exists.
 */
package com.elnotra.billing;

import android.content.DialogInterface;

class RedisplayDismissListener implements DialogInterface.OnDismissListener {

	final RemotePayManager owner;

	RedisplayDismissListener(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		if (owner.redisplayOnDismiss && owner.dialog != null)
			owner.dialog.show();
	}

}
