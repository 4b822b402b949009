/*
 * Maps the server's password retrieval code to a handler message: 10000 gives 10, 40002 gives 12,
 * 40004 gives 13, and 40003 or any other code gives 11. The message goes to the login activity's
 * handler only if the activity is not destroyed. The client is closed in every case.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;

class RetrievePasswordDoneCallback implements UserService.RetrievePasswordListener {
	RetrievePasswordDoneCallback(RetrievePasswordDialogListener l, Message m, UserService c) {
		dialogListener = l;
		msg = m;
		client = c;
	}

	@Override
	public void onRetrievePasswordDone(int version) {
		switch (version) {
			case 10000:
				// 找回密码成功
				msg.what = 10;
				break;
			case 40002:
				// 用户不存在
				msg.what = 12;
				break;
			case 40003:
				// 找回密码失败
				msg.what = 11;
				break;
			case 40004:
				// 用户信息不正确
				msg.what = 13;
				break;
			default:
				msg.what = 11;
				break;
		}
		Logger.v("MyDebug", "forgetPasswrod()...........04");
		if (!dialogListener.activity.isDestroyed()) {
			dialogListener.activity.handler.sendMessage(msg);
		}
		client.close();
	}

	final RetrievePasswordDialogListener	dialogListener;
	private final Message					msg;
	private final UserService				client;
}
