/*
 * Confirm button of the password retrieval input dialog. It takes the entered user and, if the
 * network is available, shows the activity's retrieval progress dialog. It then starts
 * UserService.retrievePassword with a RetrievePasswordDoneCallback, which posts the result to the
 * login handler.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.os.Message;

import com.elnotra.view.DialogViewRetrievePassword;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

class RetrievePasswordDialogListener implements DialogInterface.OnClickListener {
	RetrievePasswordDialogListener(TiQiaLoginActivity ac, DialogViewRetrievePassword dlg) {
		activity = ac;
		retrievePasswordDialog = dlg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		User user = retrievePasswordDialog.getInputUser();

		// With no user, or later with no network, the method returns before dismissing, so the
		// input dialog stays open.
		if (user == null) {
			return;
		}

		UserService client = UserService.getInstance(activity.getApplicationContext());
		if (NetworkUtil.checkNet()) {
			activity.retrievePasswordDialog.show();
		} else {
			return;
		}

		Message msg = new Message();
		Logger.v("MyDebug", "forgetPasswrod()...........01");
		client.retrievePassword(user, new RetrievePasswordDoneCallback(this, msg, client));
		// The input dialog is dismissed only after the request has been started.
		dialog.dismiss();
	}

	final TiQiaLoginActivity				activity;
	private final DialogViewRetrievePassword	retrievePasswordDialog;
}
