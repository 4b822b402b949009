/*
 * Loads one page of local remotes through the activity's pageInfoManager, the first or the next
 * page depending on the flag. It appends the page to activity.localRemotes and reports through the
 * handler: message 10 when rows arrived, 11 when the page was null or empty.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.model.Remote;

import java.util.ArrayList;
import java.util.List;

class LoadRemotePageTask implements Runnable {
	final RemotesLibActivity activity;

	private final boolean firstPage;

	LoadRemotePageTask(RemotesLibActivity activity, boolean firstPage) {
		this.activity = activity;
		this.firstPage = firstPage;
	}

	@Override
	public void run() {
		List<Remote> remotes;
		if (firstPage) {
			remotes = activity.pageInfoManager.loadFirstPage();
		} else {
			remotes = activity.pageInfoManager.loadNextPage();
		}
		if (remotes != null && remotes.size() > 0) {
			// The list is created lazily and is only ever appended to here, so successive pages
			// accumulate.
			if (activity.localRemotes == null) {
				activity.localRemotes = new ArrayList<Remote>();
			}
			activity.localRemotes.addAll(remotes);
			Message msg = activity.handler.obtainMessage(10);
			// Once the activity is destroyed no message is sent, although the rows have already
			// been appended.
			if (!activity.isDestroyed()) {
				activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = activity.handler.obtainMessage(11);
			if (!activity.isDestroyed()) {
				activity.handler.sendMessage(msg);
			}

		}
	}
}
