/*
 * Downloads the cloud record of used remotes on the calling thread and calls the listener once,
 * with a decoded List<RemoteUsage> under 10000 or null under 10003.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.context;

import com.ixtetro.icontrol.entity.RemoteUsage;

import java.util.List;

class CloudRemotesUsedDownloadTask implements Runnable {
	final RemoteClient client;
	private final RemoteClient.CloudRemotesUsedDownloadListener callback;

	CloudRemotesUsedDownloadTask(RemoteClient client, RemoteClient.CloudRemotesUsedDownloadListener callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void run() {
		ApiRequest request_dto = new ApiRequest(context);// 构建请求对象。
		ApiResponse result = client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/download_cloud_remotes_used_rec");// 获得云服务返回信息

		// Success needs a non-null response, response type 0, non-null data and result type 110;
		// any other case, including a null response, takes the 10003 branch.
		if (result != null && result.getResponseType() == 0 && result.getData() != null
				&& result.getData().getResultType() == 110) {
			List<RemoteUsage> remotes = result.getData().getConcernObj(new CloudRemotesUsedTypeRef());
			callback.onDownloaded(10000, remotes);// 下载成功
		} else {
			callback.onDownloaded(10003, null);// 网络下载失败
		}

	}
}
