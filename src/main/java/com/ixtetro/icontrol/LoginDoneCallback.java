/*
 * Turns the login result from UserService into a message for TiQiaLoginActivity's handler, where
 * LoginResultHandler shows it as a dialog. On code 10000 with a user, it stores the user on the
 * activity, turns on auto login, saves the user to settings and the database, and refreshes the
 * remotes. Code 40008 maps to what 1 and any other case to what 3.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;

class LoginDoneCallback implements UserService.LoginListener {
	LoginDoneCallback(TiQiaLoginActivity ac, Message m, UserService c) {
		activity = ac;
		msg = m;
		client = c;
	}

	@Override
	public void onLoginDone(int version, User hepler, boolean online) {
		if (version == 10000 && hepler != null) {
			activity.loginHelper = hepler;
			msg.what = 0;

			Logger.e("MyDebug", "IxtetroLoginActivity..........login........4");
			// 保存用户信息
			AppSettings.getInstance().setAutoLogin(true);
			AppSettings.getInstance().saveUser(activity.loginHelper);
			activity.app.setLastLoginName(activity.loginHelper.getEmail());
			activity.dataBaseManager.saveUser(activity.loginHelper, false);
			// 登陆成功后，自动刷新已配置的情景遥控器列表
			activity.remoteStateManager.refrash_remotes_after_login();

			Logger.e("MyDebug", "IxtetroLoginActivity..........login........6........realUser=" + activity.loginHelper);
		} else if (version == 40008) {
			msg.what = 1;
		} else {
			msg.what = 3;
		}

		Logger.v("MyDebug", "login()...........04");
		// The message is sent only while the activity is alive, but the client is closed on both
		// paths.
		if (!activity.isDestroyed()) {
			activity.handler.sendMessage(msg);
		}
		client.close();
	}
	final TiQiaLoginActivity	activity;
	private final Message		msg;
	private final UserService		client;
}
