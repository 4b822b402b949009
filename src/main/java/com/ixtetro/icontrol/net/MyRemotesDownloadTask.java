/*
 * Sends the caller's string as request data and decodes the response into a List<String>,
 * reporting 10000 with the list or 10003 with null.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.context;

import java.util.List;

class MyRemotesDownloadTask implements Runnable {
	final RemoteClient client;
	private final String data;
	private final RemoteClient.MyRemotesDownloadListener callback;

	MyRemotesDownloadTask(RemoteClient client, String data, RemoteClient.MyRemotesDownloadListener callback) {
		this.client = client;
		this.data = data;
		this.callback = callback;
	}

	@Override
	public void run() {
		ApiRequest request_dto = new ApiRequest(context);// 构建请求对象。
		request_dto.setData(data);
		ApiResponse result = client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/get_my_remotes");// 获得云服务返回信息
		// Unlike the cloud-usage tasks, success here means result type 0, together with response
		// type 0 and non-null data.
		if (result != null && result.getResponseType() == 0 && result.getData() != null && result.getData().getResultType() == 0) {
			List<String> remotes = result.getData().getConcernObj(new MyRemotesTypeRef());
			callback.onDownloaded(10000, remotes);// 下载成功
		} else {
			callback.onDownloaded(10003, null);// 网络下载失败
		}
	}

}
