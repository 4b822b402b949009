/*
 * Turns device check result codes into feedback on the owning activity. Code 43 sends a success
 * broadcast, codes 44, 47, 49 and 50 show a long toast with a matching string, and 42 and 51 only
 * log. Before the switch runs, a showing progress dialog is dismissed, but only for code 51.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class DevCheckHandler extends Handler {
	final IControlBaseActivity activity;

	DevCheckHandler(IControlBaseActivity activit) {
		this.activity = activit;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// 获取签到设备的GUID。
		String devGuid = data.getString("DEVGUID");
		boolean isForceCheck = data.getBoolean("ISFORCECHECK");
		// All three conditions must hold, so for codes other than 51 an open progress dialog stays
		// open.
		if (activity.devCheckDialog != null
				&& activity.devCheckDialog.isShowing()
				&& msg.what == 51) {// 显示结果时关闭进度对话框
			activity.devCheckDialog.dismiss();
		}

		// Codes without a case label pass through the switch with no effect and no log.
		switch (msg.what) {

		case 42:
			Logger.v("MyDebug",
					"case DEV_CHECK_LOCAL_SUCCESS_NEED_RECLOUD_CHECK");
			break;

		case 43: {
			Logger.v("MyDebug", "case DEV_CHECK_CLOUD_SUCCESS");
			activity.sendDevCheckSuccessBroadcast();
		}
			break;

		case 44:// 后台签到不成功
		{
			Logger.v("MyDebug", "case DEV_CHECK_CLOUD_FAILURE");
			// Each toast uses the application context and LENGTH_LONG, so it can still show if the
			// activity is finishing.
			Toast.makeText(activity.getApplicationContext(),
					R.string.SckDisplayActivity_dev_check_failure, Toast.LENGTH_LONG)
					.show();
		}
			break;
		case 47:// 无网络
		{
			Logger.v("MyDebug", "case DEV_CHECK_NONET");
			Toast.makeText(activity.getApplicationContext(),
					R.string.SckDisplayActivity_dev_check_need_net, Toast.LENGTH_LONG)
					.show();

		}
			break;
		case 49:// 网络不正常
		{
			Logger.v("MyDebug", "case DEV_CHECK_NET_ERR");
			Toast.makeText(activity.getApplicationContext(),
					R.string.SckDisplayActivity_dev_check_net_error, Toast.LENGTH_LONG)
					.show();
		}
			break;
		case 50:// 签到的信息不正确。
		{
			Logger.v("MyDebug", "case DEV_CHECK_CHECKING_ERR");
			Toast.makeText(activity.getApplicationContext(),
					R.string.SckDisplayActivity_dev_check_check_error,
					Toast.LENGTH_LONG).show();
		}
			break;

		case 51:
			Logger.i("MyDebug", "case DEV_CHECK_SHOW_RESULT");
			break;
		}
	}
}
