/*
 * Holds a parsed server reply: BaseNetService.sendRequest turns the response body into this object
 * with JSON.parseObject. Callers check responseType first, then the nested ResponseData's
 * resultType. Only after both checks do they read the payload, through the typed getConcernObj
 * overloads or the extras helpers.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

/**
 * 服务器应答的封装。responseType 为 0 表示应答正常，业务结果在 data 中。
 */
public class ApiResponse {

	private int responseType;
	private ResponseData data;

	public ApiResponse() {
	}

	public int getResponseType() {
		return responseType;
	}

	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public ResponseData getData() {
		return data;
	}

	public void setData(ResponseData data) {
		this.data = data;
	}

	/**
	 * 业务结果：结果码、关心的对象（按需解析）和附加值。
	 */
	public static class ResponseData {

		private int resultType;
		private Object concernObj;
		private JSONObject extras;

		public ResponseData() {
		}

		public int getResultType() {
			return resultType;
		}

		public void setResultType(int resultType) {
			this.resultType = resultType;
		}

		public Object getConcernObj() {
			return concernObj;
		}

		public void setConcernObj(Object concernObj) {
			this.concernObj = concernObj;
		}

		public <T> T getConcernObj(Class<T> clazz) {
			if (concernObj == null) {
				return null;
			}
			// concernObj is parsed without a target type. The typed getters therefore write it
			// back to JSON text and parse that text into the requested class, so each call builds
			// a new object.
			return JSON.parseObject(JSON.toJSONString(concernObj), clazz);
		}

		public <T> T getConcernObj(TypeReference<T> type) {
			if (concernObj == null) {
				return null;
			}
			// The TypeReference form serves generic targets such as lists;
			// RemoteApi.load_test_keys uses it to get a typed key list.
			return JSON.parseObject(JSON.toJSONString(concernObj), type);
		}

		public void setExtras(JSONObject extras) {
			this.extras = extras;
		}

		public boolean getExtraBoolean(String key) {
			// A missing extras object or a missing key reads as false here and as 0 in
			// getExtraInt.
			return extras != null && extras.getBooleanValue(key);
		}

		public int getExtraInt(String key) {
			return extras == null ? 0 : extras.getIntValue(key);
		}
	}
}
