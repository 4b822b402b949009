/*
 * Runnable that loads program forenotices for one channel on one date. It wraps the date and the
 * single channel id in a PlayingRecord and sends it through TvService.request to the same
 * forenotice endpoint that ForenoticesTask uses. It then passes either the parsed list or a
 * failure code to the TvForenoticesCallback.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.net.TvService.TvForenoticesCallback;
import com.ixtetro.icontrol.tv.entity.PlayingRecord;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ForenoticesByChannelTask implements Runnable {

	private final Date date;
	private final int channel_id;
	private final TvForenoticesCallback callback;
	final TvService service;

	ForenoticesByChannelTask(TvService service, Date date, int channel_id, TvForenoticesCallback callback) {
		this.service = service;
		this.date = date;
		this.channel_id = channel_id;
		this.callback = callback;
	}

	@Override
	public void run() {
		String url = "http://203.0.113.1:8080/tv_service/services/tv/load_tv_forenotices";
		ApiRequest forenoticesTask = new ApiRequest(TvService.serviceType);
		PlayingRecord record = new PlayingRecord();
		record.setDate(date);
		// The record takes a list of channel ids, so the single id is wrapped in a one-element
		// list; for example, channel_id 5 is sent as [5].
		List<Integer> channels = new ArrayList<Integer>();
		channels.add(channel_id);
		record.setChannel_ids(channels);
		forenoticesTask.setData(record);
		String json = JsonUtil.toJSONString(forenoticesTask);
		Logger.w(TvService.TAG, "load_tvforenotces........json=" + json);
		final ApiResponse response = service.request(forenoticesTask, url);
		// A null response, missing data, or a non-zero response or result type reports 10003 with
		// a null list. Otherwise the list is parsed through ForenoticesByChannelListType and
		// reported with 10000.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 0) {
			callback.onDownloaded(10003, null);

		} else {
			List<TvForenotice> forenotices = response.getData().getConcernObj(new ForenoticesByChannelListType(this));
			callback.onDownloaded(10000, forenotices);
		}
	}
}
