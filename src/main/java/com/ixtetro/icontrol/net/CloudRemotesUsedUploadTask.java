/*
 * Uploads the caller's list as request data and reports only a status code, 10000 or 10003, to the
 * listener.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.context;

import java.util.List;

class CloudRemotesUsedUploadTask implements Runnable {

	final RemoteClient client;
	/**
	 * The list reference is kept, not copied, so changes the caller makes before run() executes
	 * are part of the upload.
	 */
	private final List remotes;
	private final RemoteClient.CloudRemotesUsedUploadListener callback;

	CloudRemotesUsedUploadTask(RemoteClient client, List remotes, RemoteClient.CloudRemotesUsedUploadListener callback) {
		this.client = client;
		this.remotes = remotes;
		this.callback = callback;
	}

	@Override
	public void run() {
		ApiRequest request_dto = new ApiRequest(context);// 构建请求对象。
		request_dto.setData(remotes);

		ApiResponse result = client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/upload_local_cloud_remotes_used_rec");// 获得云服务返回信息

		// Upload success requires result type 100, not the download task's 110; anything else,
		// including a null response, maps to 10003.
		if (result != null && result.getResponseType() == 0 && result.getData() != null
				&& result.getData().getResultType() == 100) {
			callback.onUploaded(10000);// 数据上传成功
		} else {
			callback.onUploaded(10003);// 网络上传失败
		}
	}
}
