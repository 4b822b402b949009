/*
 * Fetches scene remote settings for the given string and decodes the response data into one
 * SettingsSync through a class token, which needs no TypeReference because the type is not
 * generic.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.TAG;
import static com.ixtetro.icontrol.net.RemoteClient.context;

import com.ixtetro.icontrol.model.SettingsSync;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class SceneSettingsDownloadTask implements Runnable {

	final RemoteClient client;
	private final String data;
	private final RemoteClient.SceneSettingsDownloadListener callback;

	SceneSettingsDownloadTask(RemoteClient client, String data, RemoteClient.SceneSettingsDownloadListener callback) {
		this.client = client;
		this.data = data;
		this.callback = callback;
	}

	@Override
	public void run() {
	
		ApiRequest request_dto = new ApiRequest(context);// 构建请求对象。
		request_dto.setData(data);
		// Logs the whole serialized request at error level before sending, so the request data
		// appears in the log.
		Logger.e(TAG, "request_dto=" + JsonUtil.toJSONString(request_dto));
		ApiResponse result = client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/download_scene_remote_settings");// 获得云服务返回信息

		// Any failed check, including a null response, gives the listener 10003 and null settings.
		if (result != null && result.getResponseType() == 0 && result.getData() != null && result.getData().getResultType() == 0) {
			SettingsSync settings = result.getData().getConcernObj(SettingsSync.class);
			callback.onDownloaded(10000, settings);// 下载成功
		} else {
			callback.onDownloaded(10003, null);// 网络下载失败
		}
	}
}
