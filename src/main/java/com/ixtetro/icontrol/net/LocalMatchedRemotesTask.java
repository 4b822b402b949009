/*
 * Runs client.requestMatchedRemotes for a query and forwards the decoded remotes and a page_over
 * flag to the listener, or 10003 with null on failure.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteQuery;

import java.util.List;

class LocalMatchedRemotesTask implements Runnable {

	final RemoteClient client;
	private final RemoteQuery query;
	private final RemoteClient.MatchedRemotesListener callback;

	LocalMatchedRemotesTask(RemoteClient client, RemoteQuery query, RemoteClient.MatchedRemotesListener callback) {
		this.client = client;
		this.query = query;
		this.callback = callback;
	}

	@Override
	public void run() {
		ApiResponse response_dto = client.requestMatchedRemotes(query);
		List<Remote> remotes = null;
		// Starts true, so a failed request tells the listener there are no more pages.
		boolean page_over = true;
		if (response_dto != null && response_dto.getResponseType() == 0
				&& response_dto.getData() != null
				&& response_dto.getData().getResultType() == 0) {
			if (response_dto.getData().getConcernObj() != null) {
				remotes = response_dto.getData().getConcernObj(new LocalMatchTypeRef());
			}
			// On success page_over comes from the response extras, and the list stays null under
			// 10000 when the data has no concerned object.
			page_over = response_dto.getData().getExtraBoolean("page_over");
			callback.onMatchedRemotesLoaded(10000, remotes, page_over);
		} else {
			callback.onMatchedRemotesLoaded(10003, null, page_over);
		}
		
	}

}
