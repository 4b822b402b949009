/*
 * Confirming logout turns off auto-login, broadcasts the logout action and dismisses the dialog.
 * It then sets RESULT_OK and finishes ActivityUser, which it reaches through the click listener
 * that created it.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.util.AppSettings;

class LogoutConfirmListener implements DialogInterface.OnClickListener{
	final LogoutClickListener clickListener;
	
	LogoutConfirmListener(LogoutClickListener l){
		this.clickListener = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppSettings.getInstance().setAutoLogin(false);
		clickListener.user.sendActionBroadcast("com.elnotra.broadcast.logout");

		dialog.dismiss();

		clickListener.user.setResult(ActivityUser.RESULT_OK);
		clickListener.user.finish();
	}

}
