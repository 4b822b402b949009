/*
 * Opens RoomConfigEditActivity with an intent that has no extras, for a result under request code
 * 2112 that the main activity receives.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class RoomConfigMainAddClickListener implements View.OnClickListener {

	final RoomConfigMainActivity activity;

	RoomConfigMainAddClickListener(RoomConfigMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, RoomConfigEditActivity.class);
		activity.startActivityForResult(intent, 2112);
	}
}
