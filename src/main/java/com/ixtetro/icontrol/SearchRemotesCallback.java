/*
 * Receives a cloud search page and posts it to the activity. Result 10000 with a list replaces
 * cloudRemotes and sends what 100 for a first page or 101 otherwise; any other result sends -1.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class SearchRemotesCallback implements RemoteApi.SearchRemotesListener {
	final RemotesLibActivity activity;
	private final boolean firstPage;

	private final String lastQuery;

	SearchRemotesCallback(RemotesLibActivity activity, boolean firstPage, String lastQuery) {
		this.activity = activity;
		this.firstPage = firstPage;
		this.lastQuery = lastQuery;
	}

	@Override
	public void onSearchRemotesLoaded(int result, List<Remote> remotes, boolean dataOver) {
		Message msg = new Message();
		if (result == 10000 && remotes != null) {
			if (firstPage) {
				msg.what = 100;
				Logger.d("RemotesLibActivity", "获取遥控器数据成功.........");
			} else {
				msg.what = 101;
			}
			// cloudRemotes is replaced, not appended to, before the message goes out, so the
			// handler reads the new page.
			activity.cloudRemotes = remotes;

		} else {
			msg.what = -1;
		}
		// dataOver is updated on failure too, using whatever flag the search returned.
		activity.dataOver = dataOver;
		if (!activity.isDestroyed()) {
			activity.handler.sendMessage(msg);
		}

		// lastKeyword is set after the send, even when the activity is destroyed;
		// RefreshThreadRunnable reads it for the next page.
		activity.lastKeyword = lastQuery;

	}
}
