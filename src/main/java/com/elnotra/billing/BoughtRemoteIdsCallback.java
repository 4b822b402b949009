/*
 * Passes the bought remote IDs from the callback of loadBoughtRemotes to checkRemoteBought, which
 * decides whether the trial flow goes on.
 */
package com.elnotra.billing;

import com.elnotra.util.AppSettings;

import java.util.List;

class BoughtRemoteIdsCallback implements AppSettings.BuyedRemoteIdsCallback {

	final RemotePayManager owner;

	BoughtRemoteIdsCallback(RemotePayManager remotePayManager) {
		owner = remotePayManager;
	}

	@Override
	public void onBuyedRemoteIDsLoaded(List<String> ids) {
		owner.checkRemoteBought(ids);
	}
}
