package com.sorce.remotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sorce.remotel.server.CloudServer.Call;
import com.sorce.remotel.server.CloudServer.Reply;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The TV service (/tv_service/services/tv) of the replacement server. Channels, shows, people,
 * operators and their channel numbers come from data/tv.json; the programme of each channel
 * there is one day's, repeated every day, so the forenotices of any date (and what is on now)
 * are made from it in local time. The last channel numbers and remote a user uploads for an
 * operator are served next to the data file's; room settings are kept per user.
 */
class TvGuide {

	private final Map<Integer, JSONObject> channels = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, List<JSONObject>> schedule = new LinkedHashMap<Integer, List<JSONObject>>();
	private final Map<Integer, JSONObject> shows = new HashMap<Integer, JSONObject>();
	private final Map<String, JSONObject> persons = new HashMap<String, JSONObject>();
	private final List<JSONObject> providers = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> cityProviders = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> uploadedSettings = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> roomSettings = new HashMap<String, JSONObject>();
	private final List<JSONObject> watchRecords = new ArrayList<JSONObject>();

	TvGuide(File dataDir) {
		JSONObject data = Data.load(dataDir, "tv.json");
		for (Object o : data.getJSONArray("channels")) {
			JSONObject channel = (JSONObject) o;
			channels.put(channel.getInteger("id"), channel);
		}
		for (Map.Entry<String, Object> e : data.getJSONObject("schedule").entrySet()) {
			List<JSONObject> programmes = new ArrayList<JSONObject>();
			for (Object o : (JSONArray) e.getValue()) {
				programmes.add((JSONObject) o);
			}
			schedule.put(Integer.valueOf(e.getKey()), programmes);
		}
		for (Object o : data.getJSONArray("tvshows")) {
			shows.put(((JSONObject) o).getInteger("id"), (JSONObject) o);
		}
		for (Object o : data.getJSONArray("persons")) {
			persons.put(((JSONObject) o).getString("name"), (JSONObject) o);
		}
		for (Object o : data.getJSONArray("providers")) {
			providers.add((JSONObject) o);
		}
		for (Object o : data.getJSONArray("city_providers")) {
			JSONObject cp = (JSONObject) o;
			cityProviders.put(cp.getIntValue("city_id") + "/" + cp.getIntValue("provider_id"), cp);
		}
	}

	void register(CloudServer server) {
		String tv = "/tv_service/services/tv/";
		server.route(tv + "load_tv_forenotices", this::loadForenotices);
		server.route(tv + "load_forenotices_playing", this::loadPlaying);
		server.route(tv + "load_channels", this::loadChannels);
		server.route(tv + "load_tvshow", this::loadTvShow);
		server.route(tv + "load_star", this::loadStar);
		server.route(tv + "upload_tv_watch_records", this::uploadWatchRecords);
		server.route(tv + "load_provider_channel_num_settings", this::loadChannelNums);
		server.route(tv + "upload_provider_setting", this::uploadProviderSetting);
		server.route(tv + "load_provider_remotes", this::loadProviderRemotes);
		server.route(tv + "sync_channel_settings_upload", call -> Data.storeByUser(roomSettings, call));
		server.route(tv + "sync_channel_settings_download", call -> Data.loadByUser(roomSettings, call));
	}

	/**
	 * PlayingRecord{date, channel_ids (absent for all)}: 0 with the forenotices of that day.
	 */
	private Reply loadForenotices(Call call) {
		JSONObject record = call.object();
		Date date = Data.date(record.get("date"));
		JSONArray ids = record.getJSONArray("channel_ids");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject forenotice : forenotices(date == null ? new Date() : date, call.baseUrl)) {
			if (ids == null || ids.isEmpty() || ids.contains(forenotice.getInteger("channel_id"))) {
				list.add(forenotice);
			}
		}
		return Reply.of(0, list);
	}

	/**
	 * A programme-property code (or no data for any): 0 with the forenotices on air now whose pp
	 * holds ", code,".
	 */
	private Reply loadPlaying(Call call) {
		String token = call.text();
		long now = System.currentTimeMillis();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject forenotice : forenotices(new Date(now), call.baseUrl)) {
			String pp = forenotice.getString("pp");
			if (forenotice.getLongValue("pt") <= now && now < forenotice.getLongValue("et")
					&& (Data.empty(token) || (pp != null && pp.contains(", " + token.trim() + ",")))) {
				list.add(forenotice);
			}
		}
		return Reply.of(0, list);
	}

	/**
	 * [channel ids] (empty for all): 0 with those channels.
	 */
	private Reply loadChannels(Call call) {
		JSONArray ids = call.array();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject channel : channels.values()) {
			if (ids.isEmpty() || ids.contains(channel.getInteger("id"))) {
				JSONObject copy = Data.copy(channel);
				copy.put("logo_url", call.baseUrl + channel.getString("logo_url"));
				list.add(copy);
			}
		}
		return Reply.of(0, list);
	}

	/**
	 * A show id: 2001 with the TvShow, 2002 when there is none.
	 */
	private Reply loadTvShow(Call call) {
		JSONObject show = shows.get(Integer.valueOf(call.data() instanceof Number ? ((Number) call.data()).intValue() : -1));
		return show == null ? Reply.of(2002) : Reply.of(2001, Data.copy(show));
	}

	/**
	 * A person's name (as shown among a show's presenters): 800 with the Person, 801 when unknown.
	 */
	private Reply loadStar(Call call) {
		String name = call.text();
		JSONObject person = name == null ? null : persons.get(name.trim());
		if (person == null) {
			return Reply.of(801);
		}
		JSONObject copy = Data.copy(person);
		copy.put("photo", call.baseUrl + person.getString("photo"));
		return Reply.of(800, copy);
	}

	/**
	 * [WatchRecord]: stored. 0.
	 */
	private Reply uploadWatchRecords(Call call) {
		for (Object o : call.array()) {
			JSONObject record = Data.object(o);
			if (record != null) {
				watchRecords.add(record);
			}
		}
		return Reply.of(0);
	}

	/**
	 * [city_id, Provider{id, name, custom}]: 0 with ProviderChannelNums{reset_provider, nums}.
	 * A custom (or unknown) provider named like one of the city's operators is answered for that
	 * operator, given as reset_provider. Each channel's number is the data file's, or the one of
	 * the last upload for the city and operator that enables it.
	 */
	private Reply loadChannelNums(Call call) {
		JSONArray args = call.array();
		int cityId = args.size() > 0 ? args.getIntValue(0) : 0;
		JSONObject provider = args.size() > 1 ? Data.object(args.get(1)) : null;
		if (provider == null) {
			provider = new JSONObject();
		}
		JSONObject answer = new JSONObject(true);
		int providerId = provider.getIntValue("id");
		if (provider.getBooleanValue("custom") || !cityProviders.containsKey(cityId + "/" + providerId)) {
			for (JSONObject known : providers) {
				String name = provider.getString("name");
				if (name != null && name.trim().equalsIgnoreCase(known.getString("name"))
						&& cityProviders.containsKey(cityId + "/" + known.getIntValue("id"))) {
					providerId = known.getIntValue("id");
					answer.put("reset_provider", Data.copy(known));
				}
			}
		}
		Map<Integer, Integer> numbers = new LinkedHashMap<Integer, Integer>();
		JSONObject cp = cityProviders.get(cityId + "/" + providerId);
		if (cp != null) {
			for (Map.Entry<String, Object> e : cp.getJSONObject("nums").entrySet()) {
				numbers.put(Integer.valueOf(e.getKey()), ((Number) e.getValue()).intValue());
			}
		}
		JSONObject setting = uploadedSettings.get(cityId + "/" + providerId);
		for (Object o : setting == null ? new JSONArray() : Data.array(setting.get("nums"))) {
			JSONObject num = Data.object(o);
			if (num != null && num.getIntValue("num") > 0 && num.getBooleanValue("enable")) {
				numbers.put(num.getIntValue("channel_id"), num.getIntValue("num"));
			}
		}
		List<JSONObject> nums = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, Integer> e : numbers.entrySet()) {
			JSONObject channel = channels.get(e.getKey());
			JSONObject num = new JSONObject(true);
			num.put("id", nums.size() + 1);
			num.put("channel_id", e.getKey());
			num.put("channel_name", channel == null ? "" : channel.getString("name"));
			num.put("num", e.getValue());
			num.put("enable", true);
			num.put("changed", false);
			nums.add(num);
		}
		answer.put("nums", nums);
		return Reply.of(0, answer);
	}

	/**
	 * ProviderSetting{city_id, provider_id, remote_id, remote_name, machine_type, imei, nums}:
	 * kept as the operator's last channel numbers and remote. 0.
	 */
	private Reply uploadProviderSetting(Call call) {
		JSONObject setting = call.object();
		uploadedSettings.put(setting.getIntValue("city_id") + "/" + setting.getIntValue("provider_id"), setting);
		return Reply.of(0);
	}

	/**
	 * [city_id, provider_id]: 700 with the operator's CityProviderRemote list: the data file's,
	 * then the remote of the last upload for it.
	 */
	private Reply loadProviderRemotes(Call call) {
		JSONArray args = call.array();
		String key = (args.size() > 0 ? args.getIntValue(0) : 0) + "/" + (args.size() > 1 ? args.getIntValue(1) : 0);
		Map<String, JSONObject> remotes = new LinkedHashMap<String, JSONObject>();
		JSONObject cp = cityProviders.get(key);
		if (cp != null) {
			for (Object o : cp.getJSONArray("remotes")) {
				remotes.put(((JSONObject) o).getString("remote_id"), Data.copy((JSONObject) o));
			}
		}
		JSONObject setting = uploadedSettings.get(key);
		String remoteId = setting == null ? null : setting.getString("remote_id");
		if (!Data.empty(remoteId) && !remotes.containsKey(remoteId)) {
			JSONObject remote = new JSONObject(true);
			remote.put("remote_id", remoteId);
			remote.put("remote_name", setting.getString("remote_name"));
			remotes.put(remoteId, remote);
		}
		return Reply.of(700, new ArrayList<JSONObject>(remotes.values()));
	}

	/**
	 * The TvForenotice list of the day that holds date: each channel's programme placed on that
	 * day. Ids are fixed per day, channel and slot; an episode number counts up one a day.
	 */
	private List<JSONObject> forenotices(Date date, String baseUrl) {
		ZoneId zone = ZoneId.systemDefault();
		LocalDate day = Data.localDay(date);
		long dayNumber = day.toEpochDay();
		long today = LocalDate.now(zone).toEpochDay();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, List<JSONObject>> e : schedule.entrySet()) {
			int slot = 0;
			for (JSONObject programme : e.getValue()) {
				ZonedDateTime pt = day.atTime(LocalTime.parse(programme.getString("start"))).atZone(zone);
				ZonedDateTime et = pt.plusMinutes(programme.getIntValue("minutes"));
				JSONObject forenotice = new JSONObject(true);
				forenotice.put("id", (int) ((dayNumber % 100000) * 1000 + e.getKey() * 100 + slot++));
				forenotice.put("channel_id", e.getKey());
				forenotice.put("pn", programme.getString("pn"));
				forenotice.put("pp", programme.getString("pp"));
				forenotice.put("pt", pt.toInstant().toEpochMilli());
				forenotice.put("et", et.toInstant().toEpochMilli());
				forenotice.put("fid", programme.getIntValue("fid"));
				forenotice.put("fid2", programme.getIntValue("fid2"));
				int js = programme.getIntValue("js");
				forenotice.put("js", js > 0 ? (int) Math.max(1, js + dayNumber - today) : 0);
				JSONObject image = new JSONObject(true);
				image.put("url", baseUrl + programme.getString("img"));
				image.put("urlSmall", baseUrl + programme.getString("img_small"));
				forenotice.put("tvshow_img", image);
				list.add(forenotice);
			}
		}
		return list;
	}
}
