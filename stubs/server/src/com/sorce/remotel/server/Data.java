package com.sorce.remotel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import com.sorce.remotel.server.CloudServer.Call;
import com.sorce.remotel.server.CloudServer.Reply;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

/**
 * Small helpers of the replacement server: its data files, JSON values and per-user settings.
 */
final class Data {

	private Data() {
	}

	static JSONObject load(File dataDir, String name) {
		File file = new File(dataDir, name);
		try {
			return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read " + file.getAbsolutePath(), e);
		}
	}

	/**
	 * A deep copy, so what is sent or changed for one reply never touches the stored value.
	 */
	@SuppressWarnings("unchecked")
	static <T> T copy(T value) {
		if (value == null) {
			return null;
		}
		return (T) JSON.parse(JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect), Feature.OrderedField);
	}

	static JSONObject object(Object value) {
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		return value == null ? null : JSON.parseObject(JSON.toJSONString(value));
	}

	static JSONArray array(Object value) {
		return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
	}

	static boolean empty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * A date sent as epoch milliseconds or as text (the forms fastjson writes and reads), or null.
	 */
	static Date date(Object value) {
		try {
			return TypeUtils.castToDate(value);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The local calendar day of date.
	 */
	static LocalDate localDay(Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	static String strAt(JSONArray args, int index) {
		return index < args.size() ? args.getString(index) : null;
	}

	static int intAt(JSONArray args, int index) {
		return index < args.size() && args.get(index) != null ? args.getIntValue(index) : 0;
	}

	/**
	 * Keeps the call's object (SettingsSync, UserRoomSettings) as the one of its user_id: 0, or 1
	 * without a user id.
	 */
	static Reply storeByUser(Map<String, JSONObject> store, Call call) {
		JSONObject settings = call.object();
		if (empty(settings.getString("user_id"))) {
			return Reply.of(1);
		}
		store.put(settings.getString("user_id"), settings);
		return Reply.of(0);
	}

	/**
	 * "userId": 0 with the object last kept for that user, or with null.
	 */
	static Reply loadByUser(Map<String, JSONObject> store, Call call) {
		return Reply.of(0, copy(store.get(call.text())));
	}
}
