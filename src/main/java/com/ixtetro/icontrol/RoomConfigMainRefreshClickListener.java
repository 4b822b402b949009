/*
 * Refresh button handler that calls loadIxtetroNotice on the main room config screen on each
 * click.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RoomConfigMainRefreshClickListener implements View.OnClickListener {

	final RoomConfigMainActivity activity;

	RoomConfigMainRefreshClickListener(RoomConfigMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadIxtetroNotice();
	}
}
