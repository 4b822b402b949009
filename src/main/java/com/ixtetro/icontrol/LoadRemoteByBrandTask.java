/*
 * Runs a cloud remote search for the given brand JSON, passing true as the second argument where
 * RefreshThreadRunnable passes false.
 */
package com.ixtetro.icontrol;

class LoadRemoteByBrandTask implements Runnable {
	final RemotesLibActivity activity;

	private final String brandJson;

	LoadRemoteByBrandTask(RemotesLibActivity activity, String brandJson) {
		this.activity = activity;
		this.brandJson = brandJson;
	}

	@Override
	public void run() {
		activity.searchCloudRemotes(brandJson, true);
	}
}
