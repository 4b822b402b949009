/*
 * Runnable that calls loadMoreRemotes(true) on the activity, the counterpart of
 * RemotesRefreshClickListener's false.
 */
package com.ixtetro.icontrol;

class RemotesReloadTask implements Runnable {
	final RemotesLibActivity activity;

	RemotesReloadTask(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadMoreRemotes(true);
	}
}
