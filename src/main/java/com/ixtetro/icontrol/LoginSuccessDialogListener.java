/*
 * Runs when the user confirms the login success dialog. It reads the where_going_after_login extra
 * from the activity's intent to choose the next screen, finishes the login activity, and
 * broadcasts so the current remote display refreshes.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.content.Intent;

class LoginSuccessDialogListener implements DialogInterface.OnClickListener {
	LoginSuccessDialogListener(LoginResultHandler handler) {
		loginHandler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 登录后操作
		Intent intent = loginHandler.activity.getIntent();
		if (intent != null) {
			// Defaults to -1 when the extra is absent, which falls through to the final branch.
			int op = intent.getIntExtra("where_going_after_login", -1);
			// 10001 opens scene remote sync with auto switch on and passes on the caller's origin,
			// defaulting to 201.
			if (op == 10001) {
				Intent it = new Intent(loginHandler.activity, SceneRemoteSettingSyncActivity.class);
				it.putExtra("intent_flag_auto_switch_after_login", true);
				it.putExtra("intent_params_key_where_from", intent.getIntExtra("intent_params_key_where_from", 201));
				loginHandler.activity.startActivity(it);
			} else if (op == 10002) {
				// 10002 returns result code 2110 to the caller instead of opening a screen.
				loginHandler.activity.setResult(2110);
				loginHandler.activity.finish();
			} else if (op == 10003) {
				Intent it = new Intent(loginHandler.activity, TiQiaCloudSuggestActivity.class);
				it.putExtra("intent_flag_auto_switch_after_login", true);
				loginHandler.activity.startActivity(it);
			} else {
				// Opens ActivityUser depending on the sex and birthday fields of the stored login
				// user.
				if (loginHandler.activity.loginHelper != null && loginHandler.activity.loginHelper.getSex() == null
						|| loginHandler.activity.loginHelper.getSex().equals("") || loginHandler.activity.loginHelper.getBirthday() == null) {
					Intent it = new Intent(loginHandler.activity, ActivityUser.class);
					loginHandler.activity.startActivity(it);
				}
			}
		}
		// Finish runs on every path, including after the 10002 branch has already called it.
		loginHandler.activity.finish();

		// 发送广播，更新“当前遥控器”状态
		loginHandler.activity.sendActionBroadcast("action_login_ok_refrash_remote_display");
	}
	final LoginResultHandler				loginHandler;
}
