/*
 * Dispatches messages for the room config edit screen. If the activity is still alive, it
 * dismisses any visible loading dialog and routes codes 1011, 20010, 20011 and 20012 to the
 * matching activity method.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

class RoomConfigEditHandler extends Handler {

	final RoomConfigEditActivity activity;

	RoomConfigEditHandler(RoomConfigEditActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) {
			return;
		}

		// Every message that gets past the destroyed check closes the loading dialog, whatever its
		// code, including codes not listed below.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		if (msg.what == 1011) {
			activity.refrashRemoteSpinner();
		} else if (msg.what == 20010) {
			activity.loadIxtetroNotice();
		} else if (msg.what == 20011) {
			activity.refreshTestKeys();
		} else if (msg.what == 20012) {
			activity.hideLoading();
		}
	}
}
