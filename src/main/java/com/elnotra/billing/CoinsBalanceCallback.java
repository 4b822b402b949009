/*
 * Receives the user's asset record and copies its gold and silver coin counts into fields of the
 * buy listener's outer object.
 */
package com.elnotra.billing;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.util.Logger;

class CoinsBalanceCallback implements AppSettings.UserAssetsCallback {
	final RemotePayManager.BuyClickListener owner;
	CoinsBalanceCallback(RemotePayManager.BuyClickListener listener){
		this.owner = listener;
	}

	@Override
	public void onUserAssetsLoaded(UserCoinsInfo assets) {

		Logger.d(RemotePayManager.TAG,
				"网络的的个人资产信息 -----assets = " + assets);
		// A null record is only logged, and the coin fields keep whatever values they held before.
		if (assets != null) {
			owner.outer.goldCoins = assets.getGold_coins();
			owner.outer.silverCoins = assets.getSilver_coins();
			Logger.d(RemotePayManager.TAG,
					"网络的的个人资产信息——————金币=" + owner.outer.goldCoins +
							"，。。。。银币=" + owner.outer.silverCoins);
		}


	}

}
