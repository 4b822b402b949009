/*
 * Sends a SearchCriteria to the remote search service and forwards the decoded remotes and the
 * page_over flag to the listener, or 10003 with null on any failure.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.context;

import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.SearchCriteria;

import java.util.List;

class RemoteSearchTask implements Runnable {

	final RemoteClient client;
	private final SearchCriteria query;
	private final RemoteClient.RemoteSearchListener callback;

	RemoteSearchTask(RemoteClient client, SearchCriteria query, RemoteClient.RemoteSearchListener callback) {
		this.client = client;
		this.query = query;
		this.callback = callback;
	}

	@Override
	public void run() {
		ApiRequest request_dto = new ApiRequest(context);
		// Sets the device language on the caller's criteria object itself, so the caller sees this
		// change too.
		query.setLangue(Language.getLocalLangue().value());
		request_dto.setData(query);
		ApiResponse response_dto = client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/search_remote");
		List<Remote> remotes = null;
		// Starts true, so the failure branch reports no further pages; on success it is replaced
		// by the response's page_over extra, and remotes can still be null under 10000 when no
		// concerned object came back.
		boolean page_over = true;
		if (response_dto != null && response_dto.getResponseType() == 0 && response_dto.getData() != null
				&& response_dto.getData().getResultType() == 0) {
			if (response_dto.getData().getConcernObj() != null) {
				remotes = response_dto.getData().getConcernObj(new RemoteSearchTypeRef());
			}
			page_over = response_dto.getData().getExtraBoolean("page_over");
			callback.onSearchRemotesLoaded(10000, remotes, page_over);
		} else {
			callback.onSearchRemotesLoaded(10003, null, page_over);
		}
	}

}
