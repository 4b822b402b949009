/*
 * Posts a user id and a serial number as a two-element JSON array, with no listener, and discards
 * the response.
 */
package com.ixtetro.icontrol.net;

import static com.ixtetro.icontrol.net.RemoteClient.context;

import com.alibaba.fastjson.JSONArray;

class SerialNumberUploadTask implements Runnable {

	final RemoteClient client;
	private final String userId;
	private final String serialNumber;

	SerialNumberUploadTask(RemoteClient client, String userId, String serialNumber) {
		this.client = client;
		this.userId = userId;
		this.serialNumber = serialNumber;
	}

	@Override
	public void run() {
		ApiRequest request_dto = new ApiRequest(context);// 构建请求对象。
		// The array carries no field names, so order matters: index 0 is the user id and index 1
		// the serial number.
		JSONArray jsonArray = new JSONArray(2);
		jsonArray.add(0, userId);
		jsonArray.add(1, serialNumber);// 序列号
		request_dto.setData(jsonArray);

		client.request(request_dto, "http://203.0.113.10:8080/icontrol/services/remote/upload_user_real_serialnumber");
	}

}
