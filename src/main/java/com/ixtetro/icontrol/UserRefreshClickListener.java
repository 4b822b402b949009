package com.ixtetro.icontrol;

import android.view.View;

/**
 * Refresh click calls loadIxtetroNotice(), the same call as UserSyncClickListener.
 */
class UserRefreshClickListener implements View.OnClickListener{

	final ActivityUser user;
	
	UserRefreshClickListener(ActivityUser u){
		this.user = u;
	}
	
	@Override
	public void onClick(View v) {
		user.loadIxtetroNotice();
	}

}
