/*
 * Click listener that forwards each click to ActivityUser.exitPasswordEdit() and does nothing
 * else.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserBackClickListener implements View.OnClickListener{
	final ActivityUser user;
	
	UserBackClickListener(ActivityUser u){
		this.user = u;
	}

	@Override
	public void onClick(View v) {
		user.exitPasswordEdit();				
	}

}
