/*
 * Maps a donation result code to a message sent to ActivityUser's handler. Code 10000 sends 1301
 * and also marks user assets overdue in AppSettings. Codes -4, -3 and -2 send 1305, 1303 and 1304,
 * and any other code sends 1302.
 */
package com.ixtetro.icontrol;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.net.PayService;

class DonateResultCallback implements PayService.DonatedCallback{

	final ActivityUser user;
	
	DonateResultCallback(ActivityUser u){
		this.user = u;
	}
	
	@Override
	public void onDonated(int code) {
		switch (code) {
		case 10000:
			user.handler.sendMessage(user.handler
					.obtainMessage(1301));

			AppSettings.getInstance().setUserAssetsOverdue();

			break;
		case -4:
			user.handler.sendMessage(user.handler
					.obtainMessage(1305));

			break;
		case -3:
			user.handler.sendMessage(user.handler
					.obtainMessage(1303));

			break;
		case -2:
			user.handler.sendMessage(user.handler
					.obtainMessage(1304));

			break;
		default:
			user.handler.sendMessage(user.handler
					.obtainMessage(1302));

			break;
		}
	}

}
