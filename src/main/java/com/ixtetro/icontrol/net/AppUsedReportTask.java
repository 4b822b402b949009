/*
 * Reports app use: reads the phone IMEI through NetworkUtil, wraps it in one ApiRequest, and posts
 * that same request to two servers.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.context;

import com.ixtetro.icontrol.util.NetworkUtil;

class AppUsedReportTask implements Runnable {

	final RemoteClient client;

	AppUsedReportTask(RemoteClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		String IMEI = NetworkUtil.getPhoneIMEI(context);
		ApiRequest request_dto = new ApiRequest(context);
		request_dto.setData(IMEI);
		// The two calls run one after the other on this thread, and both responses are discarded,
		// so a failure of either goes unreported.
		client.request(request_dto, "http://203.0.113.20:8080/icontrolofficial/services/remote/app_used");
		client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/app_used");
	}

}
