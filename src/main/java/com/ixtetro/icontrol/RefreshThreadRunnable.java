/*
 * Started on its own thread by RefreshDialogClickListener. It repeats the cloud search for
 * activity.lastKeyword, passing false as the second argument.
 */
package com.ixtetro.icontrol;

class RefreshThreadRunnable implements Runnable {
	final RefreshDialogClickListener refreshListener;

	RefreshThreadRunnable(RefreshDialogClickListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.searchCloudRemotes(refreshListener.activity.lastKeyword, false);
	}
}
