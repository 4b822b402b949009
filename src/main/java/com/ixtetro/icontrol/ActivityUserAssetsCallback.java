/*
 * Receives the user's loaded coin assets from AppSettings, stores them on the ActivityUser and
 * notifies its handler with message 1207.
 */
package com.ixtetro.icontrol;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.util.Logger;

class ActivityUserAssetsCallback implements AppSettings.UserAssetsCallback {
	final ActivityUser user;

	ActivityUserAssetsCallback(ActivityUser user) {
		this.user = user;
	}

	@Override
	public void onUserAssetsLoaded(UserCoinsInfo assets) {

		Logger.i("ActivityUser", "onUserAssetsLoaded............assets = " + assets);
		// A null result is dropped: the previous userAssets stays in place and no message is sent.
		if (assets != null) {
			user.userAssets = assets;
			user.handler.sendMessage(user.handler.obtainMessage(1207));
		}
	}
}
