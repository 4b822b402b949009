package com.elnotra.billing;

import android.content.DialogInterface;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.util.Logger;

class CoinsPageDialogListener implements
		DialogInterface.OnClickListener {
	final RemotePayManager host;
    CoinsPageDialogListener(RemotePayManager manager) {
		this.host = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The dialog closes before either branch opens the recharge page. Its dismiss listener
		// runs later, so redisplayOnDismiss is turned off first: the trial dialog must not come
		// back over the recharge page.
		host.redisplayOnDismiss = false;
		dialog.dismiss();

		// The buying flag is cleared before buycoins().
		if (AppSettings.getInstance().isBuying()) {
			Logger.d(RemotePayManager.TAG,
					"从登入界面返回直接进入充值页面");
			// 从登入界面返回直接进入充值页面
			AppSettings.getInstance().setBuying(false);
			host.buycoins();
		} else {

			Logger.d(RemotePayManager.TAG,
					"点击购买进入充值页面");
			host.buycoins();

		}

	}
}
