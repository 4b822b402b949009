/*
 * Forwards each click to ActivityUser.enterInfoEdit(); it does no work of its own.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserHelpClickListener implements View.OnClickListener{
	final ActivityUser user;
	
	UserHelpClickListener(ActivityUser u){
		this.user = u;
	}

	@Override
	public void onClick(View v) {
		user.enterInfoEdit();
	}

}
