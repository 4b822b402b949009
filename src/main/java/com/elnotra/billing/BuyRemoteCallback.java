/*
 * Turns the integer result of a remote purchase into a message for host.handler. The code picks a
 * localized text for msg.obj. Success and insufficient balance also mark the cached user assets as
 * stale, so they are fetched again.
 */
package com.elnotra.billing;

import android.os.Message;
import android.util.Log;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class BuyRemoteCallback implements com.ixtetro.icontrol.net.PayService.BuyRemoteCallback {
	final RemotePayManager host;
    BuyRemoteCallback(RemotePayManager manager) {
		this.host = manager;
	}

	@Override
	public void onBuyRemoteDone(int error_code) {

		Log.d(RemotePayManager.TAG, "buyremot____error_code=" + error_code);
		Message msg = new Message();
		msg.what = 10; // 表明这个消息是购买后结果返回的消息。
		switch (error_code) {
		// Only the success branch dismisses host.dialog; the other branches leave it open.
		case 10000:
			if (host.dialog != null) {
				host.dialog.dismiss();
			}
			Logger.d(RemotePayManager.TAG, "BUY_ERROR_CODE_SUCCESS");
			msg.obj = host.context.getString(R.string.pay_successful);
			Logger.d(RemotePayManager.TAG, "用户购买成功");
			AppSettings.getInstance().setUserAssetsOverdue(); // 设置用户信息过期
			break;
		case 10003:

			Logger.d(RemotePayManager.TAG, "BUY_ERROR_CODE_FAILURE");
			msg.obj = host.context.getString(R.string.pay_buy_failure);
			Logger.d(RemotePayManager.TAG, "用户购买失败");
			break;
		case -2:
			Logger.d(RemotePayManager.TAG, "BUY_ERROR_CODE_BALANCE_NOT_ENOUGH");
			msg.obj = host.context.getString(R.string.pay_not_enough);
			Logger.d(RemotePayManager.TAG, "用户余额不足");
			AppSettings.getInstance().setUserAssetsOverdue(); // 设置用户信息过期
			break;
		// Any other code leaves msg.obj null, but the message with what 10 is still sent below.
		default:
			break;
		}

		host.handler.sendMessage(msg);
	}

}
