/*
 * Handler for TvShowFragment. Every message dismisses the fragment's epgSource if it is showing,
 * and message 1001 then displays the fragment's program.
 */
package com.elnotra.view.fragment;

import android.os.Handler;
import android.os.Message;

class TvShowMessageHandler extends Handler {
	final TvShowFragment fragment;

	TvShowMessageHandler(TvShowFragment tvShowFragment) {
		fragment = tvShowFragment;
	}

	@Override
	public void handleMessage(Message msg) {

		if (fragment.epgSource != null && fragment.epgSource.isShowing())
			fragment.epgSource.dismiss();

		switch (msg.what) {
		case 1001:
			fragment.displayForenotice();
			break;
		}

	}
}
