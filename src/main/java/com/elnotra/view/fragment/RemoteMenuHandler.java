/*
 * Handler for RemoteMenuFragment: it dismisses the fragment's loading dialog if it is showing. The
 * switch treats every message code the same way.
 */
package com.elnotra.view.fragment;

import android.os.Handler;
import android.os.Message;

class RemoteMenuHandler extends Handler {
	final RemoteMenuFragment fragment;

	RemoteMenuHandler(RemoteMenuFragment remoteMenuFragment) {
		fragment = remoteMenuFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
			fragment.loadingDialog.dismiss();

		switch (msg.what) {
		default:
			break;
		}
	}
}
