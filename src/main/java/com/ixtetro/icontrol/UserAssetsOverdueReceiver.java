/*
 * On the assets-overdue broadcast, clears ActivityUser's cached userAssets, loads them again and
 * then shows them; any other action is ignored.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserAssetsOverdueReceiver extends BroadcastReceiver {

	final ActivityUser user;
	
	UserAssetsOverdueReceiver(ActivityUser u){
		this.user = u;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("action_user_assets_overdue")){
				user.userAssets = null;
				user.loadUserAssets();

				user.showUserAssets();
		}
	}

}
