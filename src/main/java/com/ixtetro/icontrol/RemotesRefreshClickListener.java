/*
 * Click handler that asks the activity for more remotes, passing false to loadMoreRemotes where
 * RemotesReloadTask passes true.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RemotesRefreshClickListener implements View.OnClickListener {
	final RemotesLibActivity activity;

	RemotesRefreshClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMoreRemotes(false);
	}
}
