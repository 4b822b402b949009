/*
 * Forwards each click on its view to ActivityUser.submitEdit(), with no checks of its own.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserLoginClickListener implements View.OnClickListener{

	final ActivityUser user;
	
	UserLoginClickListener(ActivityUser u){
		this.user = u;
	}
	
	@Override
	public void onClick(View v) {
		user.submitEdit();
	}

}
