/*
 * Opens the share coins dialog on ActivityUser only when its assets are loaded and hold more than
 * zero gold or silver coins.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserCoinsClickListener implements View.OnClickListener {

	UserCoinsClickListener(ActivityUser u) {
		user = u;
	}

	@Override
	public void onClick(View v) {
		if (user.userAssets != null && (user.userAssets.getGold_coins() > 0 || user.userAssets.getSilver_coins() > 0)) {
			user.showShareCoinsDialog();
		}
	}

	final ActivityUser	user;
}
