/*
 * Receives user assets for the trial flow that refreshUserAssets starts. It copies the gold and
 * silver balances into the shared manager. It then posts message 21 (MSG_DIALOG), so the trial
 * dialog is built from those balances.
 */
package com.elnotra.billing;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.util.Logger;

class AssetsRefreshCallback implements AppSettings.UserAssetsCallback {

	final RemotePayManager owner;

	AssetsRefreshCallback(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void onUserAssetsLoaded(UserCoinsInfo assets) {
		Logger.d("RemotePayManagerImp",
				(new StringBuilder("网络的的个人资产信息 -----assets = "))
						.append(assets).toString());
		if (assets != null) {
			owner.goldCoins = assets.getGold_coins();
			owner.silverCoins = assets.getSilver_coins();
			Logger.d("RemotePayManagerImp", (new StringBuilder(
					"网络的的个人资产信息——————金币="))
					.append(owner.goldCoins).append("，。。。。银币=")
					.append(owner.silverCoins).toString());
		} else {
			// With no assets, the dialog is requested only if no trial dialog exists yet.
			if (owner.dialog == null) {
				owner.handler.sendEmptyMessage(21);
			}
			return;
		}
		owner.handler.sendEmptyMessage(21);
	}
}
