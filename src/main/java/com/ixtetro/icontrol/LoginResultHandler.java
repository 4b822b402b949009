/*
 * Runs on the login activity's handler and turns each result code into a notice dialog.
 * LoginDoneCallback and RetrievePasswordDoneCallback fill msg.what. This handler first closes the
 * logging and password retrieval progress dialogs, then picks a text and button listener per code:
 * 0 success, 1 bad input, 2 email unverified, 3 failure, 10, 11 and 13 password retrieval
 * outcomes, 12 unknown user. Code -1 is only logged.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class LoginResultHandler extends Handler {
	LoginResultHandler(TiQiaLoginActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity is destroyed are dropped, so no dialog is built
		// on a destroyed activity.
		if (!activity.isDestroyed()) {
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setIcon(android.R.drawable.ic_menu_info_details);
			builder.setTitle(R.string.public_notice_msg);
			// 关闭等待对话框
			if (activity.loggingDialog != null && activity.loggingDialog.isShowing()) {
				activity.loggingDialog.dismiss();
			}
			// The retrieval dialog is closed here too, because password retrieval results reach
			// this same handler.
			if (activity.retrievePasswordDialog != null && activity.retrievePasswordDialog.isShowing()) {
				activity.retrievePasswordDialog.dismiss();
			}

			if (msg.what == 0) {
				// Only the success case broadcasts, and it does so before any dialog is shown, so
				// receivers hear of the login even when the screen is off.
				activity.sendActionBroadcast("com.elnotra.broadcast.login_success");
				// 成功
				builder.setMessage(R.string.TiQiaLoginActivity_notice_login_success);
				builder.setPositiveButton(TiQiaLoginActivity.okText, new LoginSuccessDialogListener(this));
			} else if (msg.what == 1) {
				// 输入错误
				builder.setMessage(R.string.TiQiaLoginActivity_notice_login_input_incorrect);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new LoginInputIncorrectDialogListener(this));
			} else if (msg.what == 3) {
				// 登录失败
				builder.setMessage(R.string.TiQiaLoginActivity_notice_login_failure);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new LoginFailureDialogListener(this));
			} else if (msg.what == 2) {
				// 邮箱未验证
				builder.setMessage(R.string.TiQiaLoginActivity_notice_login_email_not_verify);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new LoginEmailUnverifiedDialogListener(this));
			} else if (msg.what == 10) {
				// 找回密码成功
				builder.setMessage(R.string.TiQiaLoginActivity_notice_retrieve_password_success);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new RetrievePasswordSuccessDialogListener(this));
			} else if (msg.what == 11) {
				// 找回密码失败
				builder.setMessage(R.string.TiQiaLoginActivity_notice_retrieve_password_error);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new RetrievePasswordErrorDialogListener(this));
			} else if (msg.what == 13) {
				// 用户信息不正确
				builder.setMessage(R.string.TiQiaLoginActivity_notice_retrieve_password_user_info_incorrect);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new RetrievePasswordInfoIncorrectDialogListener(this));
			} else if (msg.what == 12) {
				// 用户不存在
				builder.setMessage(R.string.TiQiaLoginActivity_notice_login_not_exist);
				builder.setNegativeButton(TiQiaLoginActivity.okText, new LoginNotExistDialogListener(this));
			} else if (msg.what == -1) {
				Logger.e("MyDebug", "网络服务失败...............");
			}

			// No dialog is shown for -1, and none is shown while the screen is off; the result is
			// then dropped, not queued.
			if (msg.what != -1) {
				if (activity.app.isScreenOn()) {
					CustomDialog dialog = builder.create();
					// The dialog is not cancellable, so the user has to press the button and its
					// listener runs, such as the navigation in LoginSuccessDialogListener.
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		}
	}
	final TiQiaLoginActivity	activity;
}
