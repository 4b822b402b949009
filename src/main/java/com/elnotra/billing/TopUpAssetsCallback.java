/*
 * Receives assets for the top-up flow started by topUpGoldCoins and copies any balances into the
 * manager. It then posts message 11 (MSG_COINS), so the coins dialog opens with the balances the
 * manager holds.
 */
package com.elnotra.billing;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.util.Logger;

class TopUpAssetsCallback implements AppSettings.UserAssetsCallback {

	final RemotePayManager owner;

	TopUpAssetsCallback(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void onUserAssetsLoaded(UserCoinsInfo assets) {

		Logger.d("RemotePayManagerImp", (new StringBuilder("assets = "))
				.append(assets).toString());
		if (assets != null) {
			owner.goldCoins = assets.getGold_coins();
			owner.silverCoins = assets.getSilver_coins();
			Logger.d("RemotePayManagerImp", (new StringBuilder(
					"网络的的个人资产信息——————GOLD_GOINS="))
					.append(owner.goldCoins).append("，。。。。SILVER_COINS=")
					.append(owner.silverCoins).toString());
		}
		// Sent even when assets are null; the dialog then shows the balances already held.
		owner.handler.sendEmptyMessage(11);
	}
}
