/*
 * Main-thread handler for ForenoticeFragment. Message 20001, posted by LikeForenoticesLoader after
 * it stores results, refreshes the shown programs; message 20002 hides the content layout.
 */
package com.elnotra.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ForenoticeMessageHandler extends Handler {
	final ForenoticeFragment fragment;

	ForenoticeMessageHandler(ForenoticeFragment forenoticeFragment) {
		fragment = forenoticeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20001)
			fragment.refreshForenotices();
		else if (msg.what == 20002)
			fragment.layout.setVisibility(View.GONE);
	}
}
