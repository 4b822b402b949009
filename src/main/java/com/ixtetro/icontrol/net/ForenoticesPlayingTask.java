/*
 * Runnable that sends a token string as the request data to the playing-forenotices endpoint
 * through TvService.request. It reports the parsed forenotice list to a TvForenoticesCallback. The
 * request is serialized once, only for the log line.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.net.TvService.TvForenoticesCallback;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

final class ForenoticesPlayingTask  implements Runnable {
	
	private final String token;
	private final TvForenoticesCallback callback;
	final TvService service;

	ForenoticesPlayingTask(TvService service,String token,TvForenoticesCallback callback) {
		this.service = service;
		this.token=token;
		this.callback=callback;
	}
	
	@Override
	public void run() {
		String url = "http://203.0.113.1:8080/tv_service/services/tv/load_forenotices_playing";
		ApiRequest registerTask = new ApiRequest(TvService.serviceType);
		
		registerTask.setData(token);

		String json = JsonUtil.toJSONString(registerTask);
		
		Logger.w(TvService.TAG, "load_tvforenotces........json=" + json);
		
		final ApiResponse response = service.request(registerTask, url);
		// A null response, missing data, or any non-zero response or result type gives 10003 and a
		// null list. Otherwise the payload is parsed with ForenoticesPlayingListType and sent with
		// 10000.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 0) {
			callback.onDownloaded(10003, null);
		} else {
			List<TvForenotice> list = response.getData().getConcernObj(new ForenoticesPlayingListType(this));
			callback.onDownloaded(10000, list);
		}

	}

}
