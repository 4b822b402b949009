package com.sorce.remotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sorce.remotel.server.CloudServer.Call;
import com.sorce.remotel.server.CloudServer.Reply;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.CRC32;

/**
 * The remote library of the replacement server: the official remotes of data/remotes.json (with
 * those shipped in the app's database), those of the app's own library (src/main/assets/databases/local_irdb.json, which the app matches and
 * searches itself and downloads from here) and the remotes users upload, kept as the Remote JSON the app sends (keys with their infrareds and
 * positions, machine with brand). It serves searches, downloads, deletes, auto-match and
 * exact-match (/icontrol/services/remote and /icontrolofficial/services/remote), and keeps the
 * per-user scene settings, per-device usage records and reported serial numbers.
 * <p>
 * Matching works on the infrared codes themselves: the mark of a code (Infrared.ir_mark in the
 * replies) is a checksum of its bytes, so remotes that send the same code for a key share the
 * mark, and the app's ok and wrong marks narrow the candidates.
 */
class RemoteLibrary {

	/** Infrared.Empty_FounctionType: a row that stands for "no signal". */
	static final int EMPTY_FUNCTION_TYPE = 987654321;
	/** Infrared.AIR_REMOTE_PROTOCOL_FUNCTIONTYPE: the placeholder row of a protocol key. */
	static final int PROTOCOL_FUNCTION_TYPE = 50680277;
	/** MachineType.ALL */
	static final int ALL_MACHINE_TYPES = -1000;
	/** The brand numbers the app uses for "all brands" and "other brands". */
	static final String ALL_BRANDS = "ffffffffffffffffffffffffffffffff";
	static final String OTHER_BRANDS = "00000000000000000000000000000000";

	/** The app's own copy of a part of the official library (LocalIrDb), from the project root. */
	static final String APP_LIBRARY = "../../../src/main/assets/databases/local_irdb.json";

	private static class Entry {
		JSONObject remote;
		boolean official;
		/** In the app's library: downloadable by id; the app matches and searches it itself. */
		boolean inApp;
	}

	private final Accounts accounts;
	private final Map<String, JSONObject> brands = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> machineTypes = new LinkedHashMap<String, JSONObject>();
	private final Map<Integer, String> machineTypeNames = new HashMap<Integer, String>();
	private final Map<String, Integer> keyCodes = new HashMap<String, Integer>();
	private final Map<Integer, String> keyNames = new HashMap<Integer, String>();
	private final Map<Integer, List<String>> testKeys = new HashMap<Integer, List<String>>();
	private final Map<String, Entry> remotes = new LinkedHashMap<String, Entry>();
	private final Map<String, List<String>> serials = new LinkedHashMap<String, List<String>>();
	private final Map<String, Map<String, JSONObject>> usage = new HashMap<String, Map<String, JSONObject>>();
	private final Map<String, JSONObject> sceneSettings = new HashMap<String, JSONObject>();

	RemoteLibrary(File dataDir, Accounts accounts) {
		this.accounts = accounts;
		JSONObject codes = Data.load(dataDir, "codes.json");
		for (Object o : codes.getJSONArray("machine_types")) {
			JSONObject type = (JSONObject) o;
			machineTypes.put(type.getString("name"), type);
			machineTypeNames.put(type.getInteger("code"), type.getString("name"));
		}
		for (Map.Entry<String, Object> e : codes.getJSONObject("key_types").entrySet()) {
			keyCodes.put(e.getKey(), ((Number) e.getValue()).intValue());
			keyNames.put(((Number) e.getValue()).intValue(), e.getKey());
		}
		for (Map.Entry<String, Object> e : codes.getJSONObject("test_keys").entrySet()) {
			testKeys.put(Integer.valueOf(e.getKey()), ((JSONArray) e.getValue()).toJavaList(String.class));
		}
		for (Object o : Data.load(dataDir, "brands.json").getJSONArray("brands")) {
			JSONObject brand = (JSONObject) o;
			brands.put(brand.getString("brand_number"), brand);
		}
		JSONObject official = Data.load(dataDir, "remotes.json");
		addOfficial(official.getJSONArray("remotes"), false);
		// the remotes shipped in the app's database: the app lists them itself, as those of its library
		addOfficial(official.getJSONArray("shipped"), true);
		if (new File(dataDir, APP_LIBRARY).isFile()) {
			addOfficial(Data.load(dataDir, APP_LIBRARY).getJSONArray("remotes"), true);
		}
	}

	private void addOfficial(JSONArray list, boolean inApp) {
		for (Object o : list) {
			Entry entry = new Entry();
			entry.remote = (JSONObject) o;
			entry.official = true;
			entry.inApp = inApp;
			remotes.put(entry.remote.getString("id"), entry);
		}
	}

	void register(CloudServer server) {
		String diy = "/icontrol/services/remote/";
		server.route(diy + "search_remote", call -> search(call, false));
		server.route(diy + "upload_remote", this::upload);
		server.route(diy + "delete_remote", this::delete);
		server.route(diy + "download_scene_remote_settings", call -> Data.loadByUser(sceneSettings, call));
		server.route(diy + "upload_scene_remote_settings", call -> Data.storeByUser(sceneSettings, call));
		server.route(diy + "download_cloud_remotes_used_rec", this::downloadUsage);
		server.route(diy + "upload_local_cloud_remotes_used_rec", this::uploadUsage);
		server.route(diy + "upload_user_real_serialnumber", this::uploadSerial);
		String official = "/icontrolofficial/services/remote/";
		server.route(official + "search_remote", call -> search(call, true));
		server.route(official + "download_remote", this::download);
		server.route(official + "match_remote", this::match);
		server.route(official + "exact_match_remote", this::exactMatch);
		server.route(official + "load_test_keys", this::loadTestKeys);
	}

	/**
	 * The stored remote with that id, or null.
	 */
	JSONObject find(String remoteId) {
		Entry entry = remotes.get(remoteId);
		return entry == null ? null : entry.remote;
	}

	/**
	 * Counts a praise or a criticism; false for an unknown remote.
	 */
	boolean comment(String remoteId, boolean good) {
		JSONObject remote = remoteId == null ? null : find(remoteId);
		if (remote == null) {
			return false;
		}
		String counter = good ? "praise_times" : "criticize_times";
		remote.put(counter, remote.getIntValue(counter) + 1);
		return true;
	}

	// ---- search, download, upload, delete ----

	/**
	 * SearchCriteria: the official library, or (DIY) the public uploads plus the user's own.
	 * The keyword is split into words as the app splits it (PinyinUtil.div_word: at spaces and
	 * where Chinese characters meet others, e.g. "Farsail电视" gives "farsail", "电视"); every word
	 * must occur in the remote's name or in the flagged fields (brand
	 * names, machine type names, serial number, note, author's nickname). 0 with a page of
	 * remote summaries (no keys) and extras.page_over.
	 */
	private Reply search(Call call, boolean official) {
		JSONObject criteria = call.object();
		String userId = criteria.getString("user_id");
		String[] words = Data.empty(criteria.getString("keyword")) ? new String[0]
				: criteria.getString("keyword").trim().toLowerCase(Locale.ROOT)
						.replaceAll("(?<=\\p{IsHan})(?=[^\\p{IsHan}\\s,，])|(?<=[^\\p{IsHan}\\s,，])(?=\\p{IsHan})", " ")
						.split("[\\s,，]+");
		List<Entry> found = new ArrayList<Entry>();
		for (Entry entry : ordered()) {
			if (entry.official != official || (!official && !visible(entry, userId))) {
				continue;
			}
			String text = searchText(entry.remote, criteria);
			boolean all = true;
			for (String word : words) {
				if (!text.contains(word)) {
					all = false;
					break;
				}
			}
			if (all) {
				found.add(entry);
			}
		}
		int size = criteria.getIntValue("page_size") > 0 ? criteria.getIntValue("page_size") : 30;
		int from = Math.max(0, criteria.getIntValue("page_index")) * size;
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (int i = from; i < found.size() && i < from + size; i++) {
			page.add(summary(found.get(i)));
		}
		return Reply.of(0, page).extra("page_over", from + size >= found.size());
	}

	/**
	 * [remoteId, userId or "", imei]: 0 with the whole remote (its download count goes up), 2
	 * when it is private and the user is not its author, 3 when there is no such remote.
	 */
	private Reply download(Call call) {
		JSONArray args = call.array();
		Entry entry = remotes.get(Data.strAt(args, 0));
		if (entry == null) {
			return Reply.of(3);
		}
		if (!visible(entry, Data.strAt(args, 1))) {
			return Reply.of(2);
		}
		entry.remote.put("usedTimes", entry.remote.getIntValue("usedTimes") + 1);
		return Reply.of(0, full(entry));
	}

	/**
	 * Remote (with visibility and author_id set by the app): stored under its id, replacing an
	 * earlier upload of the same author. The brand is linked to the library's: 0 with the library
	 * Brand when the app should re-link its machine to it (same brand under another number),
	 * else 0 with null. 1 for a remote without id or machine type, 2 when the id belongs to the
	 * official library or to another author's upload.
	 */
	private Reply upload(Call call) {
		JSONObject remote = call.object();
		String id = remote.getString("id");
		JSONObject machine = remote.getJSONObject("machine");
		if (Data.empty(id) || machine == null || machineCode(remote) == null) {
			return Reply.of(1);
		}
		Entry entry = remotes.get(id);
		if (entry != null && (entry.official || !Objects.equals(entry.remote.getString("author_id"), remote.getString("author_id")))) {
			return Reply.of(2);
		}
		JSONObject relink = linkBrand(machine);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		remote.remove("author");
		remote.put("uploaded", true);
		remote.put("deleted", false);
		remote.put("lastUpdateTime", now);
		for (String counter : new String[] { "praise_times", "criticize_times", "usedTimes" }) {
			remote.put(counter, entry == null ? 0 : entry.remote.getIntValue(counter));
		}
		if (entry != null && entry.remote.get("createTime") != null) {
			remote.put("createTime", entry.remote.get("createTime"));
		} else if (remote.get("createTime") == null) {
			remote.put("createTime", now);
		}
		if (entry == null) {
			entry = new Entry();
			remotes.put(id, entry);
		}
		entry.remote = remote;
		return Reply.of(0, relink);
	}

	/**
	 * [remoteId, userId, imei]: 0 when the user's own upload was removed, 2 when the user is not
	 * its author (or it is an official remote), 1 when there is no such remote.
	 */
	private Reply delete(Call call) {
		JSONArray args = call.array();
		Entry entry = remotes.get(Data.strAt(args, 0));
		if (entry == null) {
			return Reply.of(1);
		}
		String userId = Data.strAt(args, 1);
		if (entry.official || Data.empty(userId) || !userId.equals(entry.remote.getString("author_id"))) {
			return Reply.of(2);
		}
		remotes.remove(Data.strAt(args, 0));
		return Reply.of(0);
	}

	// ---- matching ----

	/**
	 * RemoteQuery{machineType, match_type (0 all brands, 1 the brand_numbers, -1 all but them),
	 * brand_numbers, match_diy, keyword (part of the serial number), page_size, page_index,
	 * user_id}. The candidates are the remotes of that type and brand that have one of the
	 * machine type's test keys with a code; a remote whose test codes equal an earlier one's adds
	 * nothing to test and is left out. 0 with a page of candidates, each carrying only its test
	 * keys, plus extras all_matched_count and page_over.
	 */
	private Reply match(Call call) {
		JSONObject query = call.object();
		int machineType = query.getIntValue("machineType");
		String serial = query.getString("keyword");
		Set<String> seen = new LinkedHashSet<String>();
		List<JSONObject> candidates = new ArrayList<JSONObject>();
		for (Entry entry : ordered()) {
			if (!entry.official && !(query.getBooleanValue("match_diy") && visible(entry, query.getString("user_id")))) {
				continue;
			}
			Integer code = machineCode(entry.remote);
			if (code == null || (machineType != ALL_MACHINE_TYPES && code != machineType)
					|| !brandMatches(query.getIntValue("match_type"), query.getJSONArray("brand_numbers"), brandNumber(entry.remote))) {
				continue;
			}
			if (!Data.empty(serial)) {
				String own = entry.remote.getJSONObject("machine").getString("serialnumber");
				if (own == null || !own.toLowerCase(Locale.ROOT).contains(serial.trim().toLowerCase(Locale.ROOT))) {
					continue;
				}
			}
			List<JSONObject> keys = testKeysOf(entry.remote, code);
			if (keys.isEmpty()) {
				continue;
			}
			StringBuilder signature = new StringBuilder();
			for (JSONObject key : keys) {
				signature.append(keyTypeName(key)).append(codeSignature(key)).append(';');
			}
			if (seen.add(signature.toString())) {
				JSONObject candidate = summary(entry);
				candidate.put("keys", keys);
				candidates.add(candidate);
			}
		}
		int size = query.getIntValue("page_size") > 0 ? query.getIntValue("page_size") : 50;
		int from = Math.max(0, query.getIntValue("page_index")) * size;
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (int i = from; i < candidates.size() && i < from + size; i++) {
			page.add(candidates.get(i));
		}
		return Reply.of(0, page).extra("all_matched_count", candidates.size()).extra("page_over", from + size >= candidates.size());
	}

	/**
	 * KeyMatchData{machineType, match_type, brand_numbers, next_key (the KeyType code to test
	 * now), okMarks and wrongMarks ([{key_type, ir_mark}]), page_size}. The candidates are the
	 * remotes of that type and brand whose next_key key has a code, whose keys hold every ok mark
	 * and whose next_key codes carry none of the wrong marks. They are grouped by the codes of
	 * their next_key key; 1000 with one remote per group, its keys only that key with the marks
	 * of its codes.
	 */
	private Reply exactMatch(Call call) {
		JSONObject data = call.object();
		int machineType = data.getIntValue("machineType");
		int nextCode = data.getIntValue("next_key");
		String next = keyNames.get(nextCode);
		Map<String, Set<Integer>> okMarks = marksByKey(data.getJSONArray("okMarks"));
		Set<Integer> wrongMarks = marksByKey(data.getJSONArray("wrongMarks")).get(next);
		int size = data.getIntValue("page_size") > 0 ? data.getIntValue("page_size") : 10;
		Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
		for (Entry entry : ordered()) {
			if (next == null || groups.size() >= size || !visible(entry, null)) {
				continue;
			}
			Integer code = machineCode(entry.remote);
			if (code == null || (machineType != ALL_MACHINE_TYPES && code != machineType)
					|| !brandMatches(data.getIntValue("match_type"), data.getJSONArray("brand_numbers"), brandNumber(entry.remote))) {
				continue;
			}
			JSONObject key = keyOf(entry.remote, next);
			if (key == null || codeRows(key).isEmpty() || !holdsMarks(entry.remote, okMarks)) {
				continue;
			}
			boolean wrong = false;
			for (JSONObject row : codeRows(key)) {
				if (wrongMarks != null && wrongMarks.contains(mark(row))) {
					wrong = true;
				}
			}
			String signature = codeSignature(key);
			if (!wrong && !groups.containsKey(signature)) {
				JSONObject candidate = summary(entry);
				List<JSONObject> keys = new ArrayList<JSONObject>();
				keys.add(marked(key));
				candidate.put("keys", keys);
				groups.put(signature, candidate);
			}
		}
		return Reply.of(1000, new ArrayList<JSONObject>(groups.values()));
	}

	/**
	 * [remoteId, langue]: 0 with the remote's test keys (those of its machine type that it has),
	 * 3 when there is no such remote.
	 */
	private Reply loadTestKeys(Call call) {
		Entry entry = remotes.get(Data.strAt(call.array(), 0));
		if (entry == null) {
			return Reply.of(3);
		}
		Integer code = machineCode(entry.remote);
		return Reply.of(0, code == null ? new ArrayList<JSONObject>() : testKeysOf(entry.remote, code));
	}

	// ---- per-user and per-device records ----

	/**
	 * No data; the device is the envelope's phone_imei. 110 with its RemoteUsage records.
	 */
	private Reply downloadUsage(Call call) {
		Map<String, JSONObject> records = usage.get(call.imei());
		return Reply.of(110, Data.copy(new ArrayList<JSONObject>(records == null ? new ArrayList<JSONObject>() : records.values())));
	}

	/**
	 * [RemoteUsage{remote_id, machine_type, times}] of the envelope's device: the times are
	 * added to its records. 100 when stored.
	 */
	private Reply uploadUsage(Call call) {
		Map<String, JSONObject> records = usage.get(call.imei());
		if (records == null) {
			records = new LinkedHashMap<String, JSONObject>();
			usage.put(call.imei(), records);
		}
		for (Object o : call.array()) {
			JSONObject sent = Data.object(o);
			String remoteId = sent == null ? null : sent.getString("remote_id");
			if (Data.empty(remoteId)) {
				continue;
			}
			JSONObject record = records.get(remoteId);
			if (record == null) {
				record = new JSONObject(true);
				record.put("remote_id", remoteId);
				record.put("times", 0);
				records.put(remoteId, record);
			}
			record.put("machine_type", sent.getIntValue("machine_type"));
			record.put("times", record.getIntValue("times") + sent.getIntValue("times"));
		}
		return Reply.of(100);
	}

	/**
	 * [remoteId, serial number of the user's own appliance]: recorded for the remote. 0.
	 */
	private Reply uploadSerial(Call call) {
		JSONArray args = call.array();
		String remoteId = Data.strAt(args, 0);
		String serial = Data.strAt(args, 1);
		if (Data.empty(remoteId) || Data.empty(serial)) {
			return Reply.of(1);
		}
		List<String> list = serials.get(remoteId);
		if (list == null) {
			list = new ArrayList<String>();
			serials.put(remoteId, list);
		}
		list.add(serial.trim());
		return Reply.of(0);
	}

	// ---- helpers ----

	/**
	 * Official remotes first, in library order; then uploads, the most downloaded first. The
	 * remotes of the app's library are left out: the app matches and searches them itself.
	 */
	private List<Entry> ordered() {
		List<Entry> list = new ArrayList<Entry>(remotes.values());
		list.removeIf(entry -> entry.inApp);
		list.sort((a, b) -> a.official != b.official ? (a.official ? -1 : 1)
				: a.official ? 0 : Integer.compare(b.remote.getIntValue("usedTimes"), a.remote.getIntValue("usedTimes")));
		return list;
	}

	private static boolean visible(Entry entry, String userId) {
		return entry.official || entry.remote.getIntValue("visibility") == 1
				|| (!Data.empty(userId) && userId.equals(entry.remote.getString("author_id")));
	}

	private static boolean brandMatches(int matchType, JSONArray numbers, String brand) {
		if (matchType == 0 || numbers == null) {
			return true;
		}
		boolean listed = brand != null && numbers.contains(brand);
		return matchType > 0 ? listed : !listed;
	}

	private String searchText(JSONObject remote, JSONObject criteria) {
		StringBuilder text = new StringBuilder();
		text.append(remote.getString("name")).append(' ').append(remote.getString("pinyin")).append(' ');
		JSONObject machine = remote.getJSONObject("machine");
		JSONObject brand = brands.get(brandNumber(remote));
		if (brand == null && machine != null) {
			brand = machine.getJSONObject("brand");
		}
		if (criteria.getBooleanValue("brand_searchable") && brand != null) {
			for (String field : new String[] { "brand_cn", "brand_tw", "brand_en", "brand_other", "pinyin", "py" }) {
				text.append(brand.getString(field)).append(' ');
			}
		}
		Integer code = machineCode(remote);
		JSONObject type = code == null ? null : machineTypes.get(machineTypeNames.get(code));
		if (criteria.getBooleanValue("machine_searchable") && type != null) {
			text.append(type.getString("name")).append(' ').append(type.getString("cn")).append(' ').append(type.getString("en")).append(' ');
		}
		if (criteria.getBooleanValue("searialnumber_searchable") && machine != null) {
			text.append(machine.getString("serialnumber")).append(' ');
		}
		if (criteria.getBooleanValue("note_searchable")) {
			text.append(remote.getString("note")).append(' ');
		}
		JSONObject author = accounts.publicProfile(remote.getString("author_id"));
		if (criteria.getBooleanValue("author_searchable") && author != null) {
			text.append(author.getString("nickName"));
		}
		return text.toString().toLowerCase(Locale.ROOT);
	}

	/**
	 * A copy of the remote with its brand and author filled in.
	 */
	private JSONObject full(Entry entry) {
		JSONObject remote = Data.copy(entry.remote);
		JSONObject machine = remote.getJSONObject("machine");
		JSONObject brand = brands.get(brandNumber(remote));
		if (machine != null && brand != null) {
			machine.put("brand", Data.copy(brand));
		}
		JSONObject author = accounts.publicProfile(remote.getString("author_id"));
		if (author != null) {
			remote.put("author", author);
		}
		return remote;
	}

	private JSONObject summary(Entry entry) {
		JSONObject remote = full(entry);
		remote.remove("keys");
		return remote;
	}

	/**
	 * Sets the machine's brand to the library's one. Returns that brand when it was found by
	 * name under another number (the app re-links its machine to it), else null; a brand the
	 * library does not know is added to it.
	 */
	private JSONObject linkBrand(JSONObject machine) {
		JSONObject sent = machine.getJSONObject("brand");
		String number = machine.getString("brand_number");
		if (Data.empty(number) && sent != null) {
			number = sent.getString("brand_number");
		}
		if (!Data.empty(number) && brands.containsKey(number)) {
			machine.put("brand_number", number);
			machine.put("brand", Data.copy(brands.get(number)));
			return null;
		}
		JSONObject known = sent == null ? null : brandByName(sent);
		if (known != null) {
			machine.put("brand_number", known.getString("brand_number"));
			machine.put("brand", Data.copy(known));
			return Data.copy(known);
		}
		if (sent != null && !Data.empty(number) && !number.equals(ALL_BRANDS) && !number.equals(OTHER_BRANDS)) {
			JSONObject brand = Data.copy(sent);
			brand.put("brand_number", number);
			brand.put("id", brands.size() + 1);
			brands.put(number, brand);
		}
		return null;
	}

	private JSONObject brandByName(JSONObject sent) {
		String[] fields = { "brand_cn", "brand_tw", "brand_en", "brand_other" };
		for (JSONObject brand : brands.values()) {
			for (String a : fields) {
				for (String b : fields) {
					if (!Data.empty(sent.getString(a)) && sent.getString(a).trim().equalsIgnoreCase(brand.getString(b))) {
						return brand;
					}
				}
			}
		}
		return null;
	}

	private static String brandNumber(JSONObject remote) {
		JSONObject machine = remote.getJSONObject("machine");
		if (machine == null) {
			return null;
		}
		String number = machine.getString("brand_number");
		if (Data.empty(number) && machine.getJSONObject("brand") != null) {
			number = machine.getJSONObject("brand").getString("brand_number");
		}
		return number;
	}

	/**
	 * The MachineType code of the remote's machine (sent by name, or as a code), or null.
	 */
	private Integer machineCode(JSONObject remote) {
		JSONObject machine = remote.getJSONObject("machine");
		Object type = machine == null ? null : machine.get("machineType");
		if (type instanceof Number) {
			return machineTypeNames.containsKey(((Number) type).intValue()) ? ((Number) type).intValue() : null;
		}
		JSONObject known = type == null ? null : machineTypes.get(String.valueOf(type));
		return known == null ? null : known.getInteger("code");
	}

	private String keyTypeName(JSONObject key) {
		Object type = key.get("keyType");
		return type instanceof Number ? keyNames.get(((Number) type).intValue()) : type == null ? null : String.valueOf(type);
	}

	private static List<JSONObject> keys(JSONObject remote) {
		List<JSONObject> keys = new ArrayList<JSONObject>();
		for (Object o : Data.array(remote.get("keys"))) {
			if (o instanceof JSONObject) {
				keys.add((JSONObject) o);
			}
		}
		return keys;
	}

	private JSONObject keyOf(JSONObject remote, String keyType) {
		for (JSONObject key : keys(remote)) {
			if (keyType.equals(keyTypeName(key))) {
				return key;
			}
		}
		return null;
	}

	/**
	 * The machine type's test keys that the remote has with a code, in test order, with marks.
	 */
	private List<JSONObject> testKeysOf(JSONObject remote, int machineType) {
		List<JSONObject> keys = new ArrayList<JSONObject>();
		List<String> types = testKeys.get(machineType);
		for (String type : types == null ? new ArrayList<String>() : types) {
			JSONObject key = keyOf(remote, type);
			if (key != null && !codeRows(key).isEmpty()) {
				keys.add(marked(key));
			}
		}
		return keys;
	}

	/**
	 * The infrareds of the key that carry a code to send.
	 */
	private static List<JSONObject> codeRows(JSONObject key) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object o : Data.array(key.get("infrareds"))) {
			if (!(o instanceof JSONObject)) {
				continue;
			}
			JSONObject row = (JSONObject) o;
			int function = row.getIntValue("functionType");
			if (bytes(row).length > 0 && function != EMPTY_FUNCTION_TYPE && function != PROTOCOL_FUNCTION_TYPE) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static byte[] bytes(JSONObject row) {
		Object value = row.get("infraredValues");
		if (value instanceof byte[]) {
			return (byte[]) value;
		}
		if (value instanceof String) {
			try {
				return Base64.getDecoder().decode((String) value);
			} catch (IllegalArgumentException e) {
				return new byte[0];
			}
		}
		return new byte[0];
	}

	/**
	 * The mark of a code: a checksum of its bytes, never 0 (the app skips mark 0).
	 */
	private static int mark(JSONObject row) {
		CRC32 crc = new CRC32();
		crc.update(bytes(row));
		int mark = (int) (crc.getValue() & 0x7fffffff);
		return mark == 0 ? 1 : mark;
	}

	private static String codeSignature(JSONObject key) {
		Set<Integer> marks = new TreeSet<Integer>();
		for (JSONObject row : codeRows(key)) {
			marks.add(mark(row));
		}
		return marks.toString();
	}

	/**
	 * A copy of the key whose infrareds carry their marks and the key's type.
	 */
	private JSONObject marked(JSONObject key) {
		JSONObject copy = Data.copy(key);
		for (Object o : Data.array(copy.get("infrareds"))) {
			if (o instanceof JSONObject) {
				JSONObject row = (JSONObject) o;
				if (bytes(row).length > 0) {
					row.put("ir_mark", mark(row));
				}
				if (row.get("keyType") == null) {
					row.put("keyType", keyTypeName(key));
				}
			}
		}
		return copy;
	}

	private Map<String, Set<Integer>> marksByKey(JSONArray marks) {
		Map<String, Set<Integer>> byKey = new HashMap<String, Set<Integer>>();
		for (Object o : marks == null ? new JSONArray() : marks) {
			JSONObject mark = Data.object(o);
			String type = mark == null ? null : keyNames.get(mark.getIntValue("key_type"));
			if (type != null) {
				Set<Integer> set = byKey.get(type);
				if (set == null) {
					set = new LinkedHashSet<Integer>();
					byKey.put(type, set);
				}
				set.add(mark.getIntValue("ir_mark"));
			}
		}
		return byKey;
	}

	/**
	 * True when for every key type with ok marks the remote's key of that type has a code with
	 * each of them.
	 */
	private boolean holdsMarks(JSONObject remote, Map<String, Set<Integer>> okMarks) {
		for (Map.Entry<String, Set<Integer>> e : okMarks.entrySet()) {
			JSONObject key = keyOf(remote, e.getKey());
			if (key == null) {
				return false;
			}
			Set<Integer> own = new LinkedHashSet<Integer>();
			for (JSONObject row : codeRows(key)) {
				own.add(mark(row));
			}
			if (!own.containsAll(e.getValue())) {
				return false;
			}
		}
		return true;
	}
}
