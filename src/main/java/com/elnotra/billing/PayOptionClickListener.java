/*
 * Handles taps on the payment option buttons: it closes the options dialog, then passes a product
 * index chosen by the tapped view's ID to host.payHelper.buy.
 */
package com.elnotra.billing;

import android.app.AlertDialog;
import android.view.View;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class PayOptionClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final RemotePayManager host;
    PayOptionClickListener(RemotePayManager manager, AlertDialog alert) {
		this.host = manager;
		this.dialog = alert;
	}

	@Override
	public void onClick(View v) {
		Logger.d(RemotePayManager.TAG, "弹出Googleplay 购买窗口");

		if (dialog != null)
			dialog.dismiss();
		// The mapping is pay_one 0, pay_three 2, pay_four 3 and pay_five 4; index 1 has no button
		// here, and any other ID only closes the dialog.
		switch (v.getId()) {
		case R.id.pay_one:
			host.payHelper.buy(0);
			break;
		case R.id.pay_three:
			host.payHelper.buy(2);
			break;
		case R.id.pay_four:
			host.payHelper.buy(3);
			break;
		case R.id.pay_five:
			host.payHelper.buy(4);
			break;
		}
	}
}
