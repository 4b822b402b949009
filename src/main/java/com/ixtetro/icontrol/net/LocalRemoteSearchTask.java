/*
 * Searches only the local IR database, with no network call, and reports status 10000 even when
 * nothing is found.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.TAG;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class LocalRemoteSearchTask implements Runnable {
	final RemoteClient client;
	private final RemoteQuery query;
	private final RemoteClient.RemoteSearchListener callback;

	LocalRemoteSearchTask(RemoteClient client, RemoteQuery query, RemoteClient.RemoteSearchListener callback) {
		this.client = client;
		this.query = query;
		this.callback = callback;
	}

	@Override
	public void run() {
		int searchCount = LocalIrDb.getIrDb("").getSearchCount(query);
		Logger.d(TAG, "searchReomtes................" + "searchCount=" + searchCount);
		// The count must exceed the rows before the requested page; for example, page_index 2 with
		// page_size 20 needs more than 40 matches, or the search query is skipped.
		if (searchCount > 0 && searchCount > query.getPage_index() * query.getPage_size()) {
			List<Remote> local_remotes = LocalIrDb.getIrDb("").searchReomtes(query);
			if (local_remotes != null && local_remotes.size() > 0) {
				Logger.i(TAG, "matchReomtes......#########$$$$$$$$$$$$$#########......."
						+ "本地云检索完成，返回结果。。。。local_remotes.size = " + local_remotes.size());
				callback.onSearchRemotesLoaded(10000, local_remotes, false);
				return;
			}
		}
		// Reached when the count is too small or the search returned nothing; null with true
		// signals the end of results.
		callback.onSearchRemotesLoaded(10000, null, true);
	}

}
