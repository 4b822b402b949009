/*
 * Runs manager actions on the handler's thread. Each message code maps to one call: building the
 * purchase helper, showing the trial or coins dialog, a toast, or an asset refresh.
 */
package com.elnotra.billing;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
	PayHandler(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case RemotePayManager.MSG_UNITY:

			// remotePayMode picks the constructor: the full remote data when buying a remote, or
			// the activity alone for a coin top-up.
			if (owner.remotePayMode)
				owner.payHelper = new InAppPurchase(owner.context,
						owner.activity, owner.remoteId, owner.remoteName,
						owner.remoteInfo, owner.style, owner.resultHandler);
			else
				owner.payHelper = new InAppPurchase(owner.activity);
			break;
		case RemotePayManager.MSG_DIALOG:
			owner.showTrialDialog();
			break;
		case RemotePayManager.MSG_COINS:
			owner.buycoins();
			break;
		case RemotePayManager.MSG_TOAST:
			owner.showToast(msg.obj.toString());
			break;
		case RemotePayManager.MSG_REFRESH:
			owner.refreshUserAssets();
			break;
		default:
			break;
		}

	}


	final RemotePayManager owner;
}
