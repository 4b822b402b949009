/*
 * Runnable that posts a list of channel ids to the channel endpoint through the shared TvService
 * and reports the outcome to a ChannelsCallback. The request is serialized once only for the log
 * line. It is then passed to service.request, whose response decides the code given to the
 * callback.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.net.TvService.ChannelsCallback;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

final class ChannelsLoadTask implements Runnable {

	private final List channel_ids;
	private final ChannelsCallback callback;
	final TvService service;

	ChannelsLoadTask(TvService service, List channel_ids, ChannelsCallback callback) {

		this.service = service;
		this.channel_ids = channel_ids;
		this.callback = callback;

	}

	@Override
	public void run() {

		String url = "http://203.0.113.1:8080/tv_service/services/tv/load_channels";
		ApiRequest channelsTask = new ApiRequest(TvService.serviceType);
		channelsTask.setData(channel_ids);
		String json = JsonUtil.toJSONString(channelsTask);

		Logger.w(TvService.TAG, "load_tvchannels........json=" + json);

		final ApiResponse response = service.request(channelsTask, url);

		// A null response, missing data, or a non-zero response or result type counts as failure
		// and reports 10003 with a null list. Only the case where every check passes reaches the
		// parsing branch.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 0) {
			callback.onDownloaded(10003, null);

		} else {

			// The ChannelsListType instance carries the generic List<Channel> type, so the payload
			// is parsed into channels before 10000 is reported.
			List<Channel> list = response.getData().getConcernObj(new ChannelsListType(this));

			callback.onDownloaded(10000, list);

		}

	}

}
