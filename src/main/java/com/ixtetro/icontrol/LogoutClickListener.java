/*
 * On click, shows a notice dialog asking the user to confirm logout. Its positive button hands off
 * to LogoutConfirmListener, which reaches the activity through this listener's user field. The
 * negative button is given no listener.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class LogoutClickListener implements View.OnClickListener{

	final ActivityUser user;
	
	LogoutClickListener(ActivityUser u){
		this.user = u;
	}
	
	@Override
	public void onClick(View v) {
		CustomDialog.Builder builder = new CustomDialog.Builder(user)
				.setIcon(android.R.drawable.ic_menu_info_details)
				.setTitle(R.string.public_dialog_tittle_notice)
				.setMessage(R.string.layout_btn_tiqia_cloud_diy_logout);
		builder.setPositiveButton(ActivityUser.okText,
				new LogoutConfirmListener(this));
		
		builder.setNegativeButton(ActivityUser.cancelText, null);
		builder.create().show();

	}

}
