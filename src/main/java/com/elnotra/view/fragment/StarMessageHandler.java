/*
 * Handler for StarFragment. Every message first dismisses the fragment's starEntity if it is
 * showing; message 2001, posted by StarLoadedListener, then refreshes the fragment.
 */
package com.elnotra.view.fragment;

import android.os.Handler;
import android.os.Message;

class StarMessageHandler extends Handler {
	final StarFragment fragment;

	StarMessageHandler(StarFragment starFragment) {
		fragment = starFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.starEntity != null && fragment.starEntity.isShowing())
			fragment.starEntity.dismiss();

		switch (msg.what) {
		case 2001:
			fragment.refresh();
			break;
		}
	}
}
