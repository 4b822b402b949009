/*
 * Runnable that loads forenotices for a date and an optional set of channels. It builds a
 * PlayingRecord, sends it through TvService.request, and reports either a parsed
 * List<TvForenotice> or a failure code to the TvForenoticesCallback.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.net.TvService.TvForenoticesCallback;
import com.ixtetro.icontrol.tv.entity.PlayingRecord;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;
import java.util.List;

final class ForenoticesTask implements Runnable {

	private final Date date;
	private final List channel_ids;
	private final TvForenoticesCallback callback;
	final TvService service;

	ForenoticesTask(TvService service, Date date, List channel_ids, TvForenoticesCallback callback) {

		this.service = service;
		this.date = date;
		this.channel_ids = channel_ids;
		this.callback = callback;

	}

	@Override
	public void run() {

		String url = "http://203.0.113.1:8080/tv_service/services/tv/load_tv_forenotices";
		ApiRequest forenoticesTask = new ApiRequest(TvService.serviceType);
		PlayingRecord record = new PlayingRecord();
		record.setDate(date);
		// Channel ids are attached only when the list is non-null and non-empty. For a null or
		// empty list the record goes out with only the date set.
		if (channel_ids != null && channel_ids.size() > 0) {
			record.setChannel_ids(channel_ids);
		}
		forenoticesTask.setData(record);
		String json = JsonUtil.toJSONString(forenoticesTask);

		Logger.w(TvService.TAG, "load_tvforenotces........json=" + json);

		final ApiResponse response = service.request(forenoticesTask, url);

		// Any failed check yields 10003 with a null list. The success branch parses the payload
		// with ForenoticesListType and reports 10000.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 0) {
			callback.onDownloaded(10003, null);

		} else {

			List<TvForenotice> forenotices = response.getData().getConcernObj(new ForenoticesListType(this));
			callback.onDownloaded(10000, forenotices);

		}
	}

}
