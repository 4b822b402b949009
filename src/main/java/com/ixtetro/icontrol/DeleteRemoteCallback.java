/*
 * Turns a delete result into a handler message. Result 10000 fills the caller-supplied Message
 * with what 110 and the remote's id; any other result sets what 111.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;

class DeleteRemoteCallback implements RemoteApi.DeleteListener {
	final RemotesLibActivity activity;

	private final Message msg;

	private final Remote remote;

	DeleteRemoteCallback(RemotesLibActivity activity, Message msg, Remote remote) {
		this.activity = activity;
		this.msg = msg;
		this.remote = remote;
	}

	@Override
	public void onDeleted(int result) {
		if (result == 10000) {
			msg.what = 110;
			msg.obj = remote.getId();
		} else {
			msg.what = 111;
		}
		// No message is sent once the activity is destroyed.
		if (!activity.isDestroyed()) {
			activity.handler.sendMessage(msg);
		}
	}
}
