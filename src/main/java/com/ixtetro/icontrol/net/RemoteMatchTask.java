/*
 * Matches remotes by first asking the official service when the network is available, then filling
 * in from the local IR database, and reports the result once to the listener. More than 10
 * official results are returned on their own. Smaller official results are kept, and local matches
 * are appended after them. The local page index is derived from the requested page minus the
 * official match count, so paging carries on across both sources.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.TAG;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

class RemoteMatchTask implements Runnable {

	final RemoteClient client;
	private final boolean networkAvailable;
	private final RemoteQuery query;
	private final RemoteClient.MatchedRemotesListener listener;

	RemoteMatchTask(RemoteClient client, boolean networkAvailable, RemoteQuery query, RemoteClient.MatchedRemotesListener listener) {
		this.client = client;
		this.networkAvailable = networkAvailable;
		this.query = query;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Collects official hits first and local ones after them, and the final list keeps that
		// order.
		List<Remote> remotes = new ArrayList<Remote>();

		int official_matched_count = 0;
		if (networkAvailable) {
			ApiResponse response_dto = client.requestMatchedRemotes(query);
			if (response_dto != null) {
				ApiResponse.ResponseData data = response_dto.getData();
				if (data != null && data.getResultType() == 0) {
					// Total official matches, used below to shift the local page index; it stays 0
					// when offline or when the request fails, which leaves the local page
					// unchanged.
					official_matched_count = data.getExtraInt("all_matched_count");
					if (data.getConcernObj() != null) {
						Logger.i(TAG, "matchReomtes......##################........" + "官库匹配返回..."
								+ "official_matched_count = " + official_matched_count);
						/*
						 * 如果存在有效数据
						 */
						List<Remote> conremotes = data.getConcernObj(new RemoteMatchTypeRef());

						if ((conremotes != null && conremotes.size() > 10) || (!networkAvailable)) {// 如果是官库检索，
																									// 超过10条数据，进行官库的结果返回
							listener.onMatchedRemotesLoaded(10000, conremotes, false);
							return;
						} else {
							if (conremotes != null && conremotes.size() > 0) {
								remotes.addAll(conremotes);
							}
						}
					}
				}
			}
			Logger.d(TAG, "matchReomtes......##################......" + "官库匹配结束....." + "official_matched_count = "
					+ official_matched_count);
		} else {
			Logger.w(TAG, "matchReomtes......!!!!!....." + "没有网络，不用匹配官库.....");
		}

		RemoteQuery qry = query.copy();
		if (official_matched_count > 0) {
			// Subtracts the rows the official service covered, then divides by 50; for example,
			// page_index 5, page_size 20 and 10 official gives (100-10)/50 = 1, while page_index 1
			// with 80 official gives -60/50 = -1, clamped to 0.
			int newPageIndex = (query.getPage_index() * query.getPage_size() - official_matched_count) / 50;
			if (newPageIndex < 0) {
				newPageIndex = 0;
			}
			qry.setPage_index(newPageIndex);
		}

		Logger.w(TAG, "matchReomtes......##################....." + "$$$$$$$$$$"// 把页数进行转换。
				+ "........转为 “ " + "本地云获取 " + "” 页数——>" + qry.getPage_index());
		int matchedCount = LocalIrDb.getIrDb("").getMatchCount(qry);
		Logger.d(TAG, "matchReomtes............." + "LocalIrDb..." + "matchedCount=" + matchedCount);// 设置查询本地云出来的实际个数,并作出判断
		// The check uses the original query, not qry; for example, page_index 2 with page_size 20
		// needs more than 40 local matches before local rows are fetched.
		if (matchedCount > 0 && matchedCount > query.getPage_index() * query.getPage_size()) {
			Logger.d(TAG, "matchReomtes..............." + "开始获取本地云的测试遥控器集合...");
			ApiResponse r = new ApiResponse();
			r.setResponseType(0);
			ApiResponse.ResponseData d = new ApiResponse.ResponseData();
			Logger.v(TAG, "matchReomtes..............." + "开始获取本地云的测试遥控器集合..." + "1");
			List<Remote> local_remotes = LocalIrDb.getIrDb("").matchReomtes(qry);
			Logger.i(TAG, "matchReomtes......@@@@@@@@@@@@@@@@@@@@@@......." + "local_remotes.size = "
					+ local_remotes.size());
			if (local_remotes != null && local_remotes.size() > 0) {// 本地云有匹配结果时，合并后返回
				Logger.i(TAG, "matchReomtes......##################......." + "本地云匹配完成，返回结果。。。。"
						+ "local_remotes.size = " + local_remotes.size());
				remotes.addAll(local_remotes);
				listener.onMatchedRemotesLoaded(10000, remotes, false);
			} else {
				// Status is 10000 in every branch here; true with null, or with only the official
				// rows, tells the listener that matching is exhausted.
				listener.onMatchedRemotesLoaded(10000, remotes.size() > 0 ? remotes : null, true);
			}
		} else {
			Logger.w(TAG, "matchReomtes......!!!!!........." + "");
			listener.onMatchedRemotesLoaded(10000, remotes.size() > 0 ? remotes : null, true);// 返回总的数据。
		}
	}

}
