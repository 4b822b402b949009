package com.sorce.remotel.server;

import com.alibaba.fastjson.JSONObject;
import com.sorce.remotel.server.CloudServer.Call;
import com.sorce.remotel.server.CloudServer.Reply;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /icontrol/services/general and the notices of the replacement server: comments on remotes
 * (one per device and remote), suggestions, the volume limits of the audio emitter, app-use
 * counts, and the system notices and app promotions of data/notices.json.
 */
class GeneralDesk {

	private final RemoteLibrary library;
	private final List<JSONObject> notices = new ArrayList<JSONObject>();
	private final List<JSONObject> promotions = new ArrayList<JSONObject>();
	private final Set<String> commented = new HashSet<String>();
	private final List<JSONObject> suggestions = new ArrayList<JSONObject>();
	private final Map<String, List<Integer>> maxVolumes = new LinkedHashMap<String, List<Integer>>();
	private final Map<String, Integer> appUsed = new HashMap<String, Integer>();

	GeneralDesk(File dataDir, RemoteLibrary library) {
		this.library = library;
		JSONObject data = Data.load(dataDir, "notices.json");
		for (Object o : data.getJSONArray("notices")) {
			notices.add((JSONObject) o);
		}
		for (Object o : data.getJSONArray("promotions")) {
			promotions.add((JSONObject) o);
		}
	}

	void register(CloudServer server) {
		String general = "/icontrol/services/general/";
		server.route(general + "comment", this::comment);
		server.route(general + "suggest", this::suggest);
		server.route(general + "load_newest_notice", this::loadNewestNotice);
		server.route(general + "zaza_maxvolume", this::zazaMaxVolume);
		server.route("/icontrolofficial/services/remote/load_app_notice", this::loadAppNotice);
		server.route("/icontrolofficial/services/remote/app_used", this::appUsed);
		server.route("/icontrol/services/remote/app_used", this::appUsed);
	}

	/**
	 * RemoteFeedback{controller_id, goodOrbad, bad_reason, phone_imei}: 0 when counted on the
	 * remote, 2 when there is no such remote, 3 when this device already commented on it.
	 */
	private Reply comment(Call call) {
		JSONObject feedback = call.object();
		String remoteId = feedback.getString("controller_id");
		String imei = feedback.getString("phone_imei") == null ? call.imei() : feedback.getString("phone_imei");
		if (library.find(remoteId == null ? "" : remoteId) == null) {
			return Reply.of(2);
		}
		if (!commented.add(imei + "/" + remoteId)) {
			return Reply.of(3);
		}
		library.comment(remoteId, feedback.getBooleanValue("goodOrbad"));
		return Reply.of(0);
	}

	/**
	 * Feedback{userId, app_version, dev, tittle, suggestType, details}: 0 when stored, 1 when
	 * there is nothing to store.
	 */
	private Reply suggest(Call call) {
		JSONObject feedback = call.object();
		if (Data.empty(feedback.getString("details")) && Data.empty(feedback.getString("tittle"))) {
			return Reply.of(1);
		}
		suggestions.add(feedback);
		return Reply.of(0);
	}

	/**
	 * The notice_number of the app's stored notice, or no data: 0 with the newest current notice
	 * numbered above it, or with null when there is none.
	 */
	private Reply loadNewestNotice(Call call) {
		return Reply.of(0, Data.copy(newest(notices, "notice_number", "begin_time", call.text())));
	}

	/**
	 * The number of the app's stored promotion, or "": 400 with the newest current promotion
	 * numbered above it, or with null.
	 */
	private Reply loadAppNotice(Call call) {
		return Reply.of(400, Data.copy(newest(promotions, "number", "start_time", call.text())));
	}

	/**
	 * DeviceInfo{volume, device, imei}: the volume is recorded for the device model. 0.
	 */
	private Reply zazaMaxVolume(Call call) {
		JSONObject info = call.object();
		String device = info.getString("device") == null ? "" : info.getString("device");
		List<Integer> volumes = maxVolumes.get(device);
		if (volumes == null) {
			volumes = new ArrayList<Integer>();
			maxVolumes.put(device, volumes);
		}
		volumes.add(info.getIntValue("volume"));
		return Reply.of(0);
	}

	/**
	 * "IMEI": counted for the device. 0.
	 */
	private Reply appUsed(Call call) {
		String imei = call.text() == null ? call.imei() : call.text();
		Integer times = appUsed.get(imei);
		appUsed.put(imei, times == null ? 1 : times + 1);
		return Reply.of(0);
	}

	/**
	 * Of the items whose time span holds now and that are not deleted, the one with the highest
	 * number above after (numbers compared as numbers when both are), or null.
	 */
	private static JSONObject newest(List<JSONObject> items, String numberField, String beginField, String after) {
		Date now = new Date();
		String endField = "end_time";
		JSONObject newest = null;
		for (JSONObject item : items) {
			Date begin = Data.date(item.get(beginField));
			Date end = Data.date(item.get(endField));
			if (item.getBooleanValue("deleted") || (begin != null && begin.after(now)) || (end != null && !end.after(now))) {
				continue;
			}
			String number = item.getString(numberField);
			if ((Data.empty(after) || compare(number, after) > 0) && (newest == null || compare(number, newest.getString(numberField)) > 0)) {
				newest = item;
			}
		}
		return newest;
	}

	private static int compare(String a, String b) {
		try {
			return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
		} catch (RuntimeException e) {
			return String.valueOf(a).compareTo(String.valueOf(b));
		}
	}
}
