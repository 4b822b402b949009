/*
 * Finds remotes matching a KeyMatchData. With remote source 2, only the local IR database is
 * searched. Otherwise the official service is asked first, with the device language set, and the
 * local database serves as a supplement or a fallback. The listener is called once with status
 * 10000 in every path, and its boolean is true only when the local search finds nothing in the
 * local-only path or after an official failure.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.TAG;
import static com.ixtetro.icontrol.net.RemoteClient.context;

import com.ixtetro.icontrol.entity.KeyMark;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ExactMatchTask implements Runnable {

	final RemoteClient client;
	private final KeyMatchData pageInfo;
	private final RemoteClient.ExactMatchListener callback;

	ExactMatchTask(RemoteClient client, KeyMatchData pageInfo, RemoteClient.ExactMatchListener callback) {
		this.client = client;
		this.pageInfo = pageInfo;
		this.callback = callback;
	}

	@Override
	public void run() {

		try {
			// Waits 100 ms before any lookup; an interrupt is only printed, and the task goes on.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		/*
		 * 只匹配本地云
		 */
		if (pageInfo.getRemote_source() == 2) {// 如果是本地云内检索
			Logger.d(TAG, "exactMatchReomtes....................." + "只需本地云匹配");
			List<Remote> localExactMatchRemotes = LocalIrDb.getIrDb("").matchRemotes(pageInfo);
			if (localExactMatchRemotes != null && localExactMatchRemotes.size() > 0) {
				// 匹配成功！做相应的处理
				callback.onExactMatchedRemotesLoaded(10000, localExactMatchRemotes, false);
				Logger.i(TAG, "exactMatchReomtes......................."
						+ "本地云匹配成功...." + "localExactMatchRemotes.size = " + localExactMatchRemotes.size());
			} else {
				Logger.e(TAG, "exactMatchReomtes.........!!!!!!!!!!!!!!!!.............." + "本地云未匹配到数据");
				callback.onExactMatchedRemotesLoaded(10000, null, true);
			}
		} else {
			Logger.d(TAG, "exactMatchReomtes....................." + "首先官方库匹配...." + "pageInfo = "
					+ JsonUtil.toJSONString(pageInfo));
			List<Remote> conremotes = null;
			ApiRequest request_dto = new ApiRequest(context);// 构建请求对象。
			// Writes the language into the caller's pageInfo object itself before it is sent.
			pageInfo.setLangue(Language.getLocalLangue().value());
			request_dto.setData(pageInfo);
			ApiResponse result = client.request(request_dto, "http://203.0.113.20:8080/icontrolofficial/services/remote/exact_match_remote");// 获得云服务返回信息
			if (result != null && result.getResponseType() == 0
					&& result.getData() != null
					&& result.getData().getResultType() == 1000) {
				/*
				 * 匹配返回成功。 判断返回的数据，并进行处理。
				 */
				if (result.getData().getConcernObj() != null) {
					// 如果存在有效数据
					conremotes = result.getData().getConcernObj(new ExactMatchTypeRef());
				}
				// Zero or one official result counts as no useful result; for example, a single
				// returned remote still triggers the local search, and that remote stays first in
				// the final list.
				if (conremotes == null || conremotes.size() <= 1) {// 如果返回的个数不超过1个，则认为无需要的结果
					Logger.w(TAG, "exactMatchReomtes..................."
							+ "管库匹配为空或者唯一....." + "尝试本地云匹配...." + "\n" + " pageInfo = " + JsonUtil.toJSONString(pageInfo));
					// The local search uses a clone of pageInfo, and the wrong marks below are
					// added to that clone.
					KeyMatchData local_pageInfo = pageInfo.clone();
					if (conremotes != null) {// 先拼接标记。然后进行本地云的送检。
						for (Remote remote : conremotes) {
							if (remote != null && remote.getKeys() != null && remote.getKeys().size() > 0) {
								// Only the first key of each returned remote is read; each of its
								// infrareds with a non-zero ir_mark becomes a KeyMark carrying
								// that key's type, recorded as a wrong mark for the local query.
								RemoteKey key = remote.getKeys().get(0);
								if (key != null && key.getKeyType() != null && key.getInfrareds() != null
										&& key.getInfrareds().size() > 0) {
									// 错误标识
									for (Infrared infrared : key.getInfrareds()) {
										if (infrared != null) {
											if (infrared.getIr_mark() != 0) {
												KeyMark mark = new KeyMark();
												mark.setKey_type(key.getKeyType().value());
												mark.setIr_mark(infrared.getIr_mark());
												// wrongMarks is created only when needed, so it is
												// left as the clone had it when no non-zero mark is
												// found.
												if (local_pageInfo.getWrongMarks() == null) {
													local_pageInfo.setWrongMarks(new ArrayList<KeyMark>());
												}
												local_pageInfo.getWrongMarks().add(mark);
											}
										}
									}
								}
							}
						}
					}
					Logger.v(TAG, "exactMatchReomtes................" + "localPageInfo = "
							+ JsonUtil.toJSONString(local_pageInfo));
					List<Remote> localExactMatchRemotes = LocalIrDb.getIrDb("").matchRemotes(local_pageInfo);
					if (localExactMatchRemotes != null && localExactMatchRemotes.size() > 0) {
						// 匹配成功！做相应的处理
						Logger.i(TAG, "exactMatchReomtes......................."
								+ "本地云匹配成功...." + "localExactMatchRemotes.size = " + localExactMatchRemotes.size());
						// Local hits are appended after the official ones; a new list is created
						// when the official result was null.
						if (conremotes == null) {
							conremotes = new ArrayList<Remote>();
						}
						conremotes.addAll(localExactMatchRemotes);
					} else {
						Logger.e(TAG, "exactMatchReomtes......................." + "本地云未匹配到数据");
					}
				} else {
					Logger.i(TAG, "exactMatchReomtes......................."
							+ "管库匹配成功...." + "remotes.size = " + conremotes.size());
				}
				Logger.v(TAG, "exactMatchReomtes......................."
						+ "匹配成功.返回的总结果..." + "remotes.size = " + (conremotes == null ? 0 : conremotes.size()));
				// Reports false even when both searches found nothing, so the listener can receive
				// a null list with false here.
				callback.onExactMatchedRemotesLoaded(10000, conremotes, false);
			} else {
				Logger.e(TAG, "exactMatchReomtes..................."
						+ "管库匹配失败....." + "尝试本地云匹配...." + "\n" + "pageInfo = " + JsonUtil.toJSONString(pageInfo));
				// After an official failure, the clone is searched as it is, with no wrong marks
				// added.
				KeyMatchData local_pageInfo = pageInfo.clone();
				List<Remote> localExactMatchRemotes = LocalIrDb.getIrDb("").matchRemotes(local_pageInfo);
				if (localExactMatchRemotes != null && localExactMatchRemotes.size() > 0) {
					// 匹配成功！做相应的处理
					callback.onExactMatchedRemotesLoaded(10000, localExactMatchRemotes, false);
					Logger.i(TAG, "exactMatchReomtes......................."
							+ "本地云匹配成功...." + "localExactMatchRemotes.size = " + localExactMatchRemotes.size());
				} else {
					Logger.e(TAG, "exactMatchReomtes.........!!!!!!!!!!!!!!!!.............." + "本地云未匹配到数据");
					callback.onExactMatchedRemotesLoaded(10000, null, true);
				}
			}
		}
	}
}
