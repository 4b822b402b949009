package com.ixtetro.icontrol;

import android.view.View;

/**
 * Sync click calls loadIxtetroNotice(), same as UserRefreshClickListener.
 */
class UserSyncClickListener implements View.OnClickListener{
	final ActivityUser user;
	
	UserSyncClickListener(ActivityUser u){
		this.user = u;
	}

	@Override
	public void onClick(View v) {
		user.loadIxtetroNotice();
	}

}
