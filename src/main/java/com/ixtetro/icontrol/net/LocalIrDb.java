/*
 * Serves remote searches, matching and lookups from a library file bundled as an asset, with no
 * network. getIrDb keeps one instance per asset name. Every query goes through getRemotes or
 * getMachineTypeInfo, which call load, so the JSON is parsed once on first use and kept until
 * close drops it. search and match filter the remote list and page cuts the result into pages.
 * matchRemotes narrows the candidates by confirmed and rejected infrared marks, then returns one
 * single-key remote per mark of the key under test.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.entity.KeyMark;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地云：随应用携带的只读红外码库。
 * <p>
 * It holds the machine types (with their Chinese, English and Traditional Chinese names) and
 * the remotes of the library, each with its machine, brand, keys and infrareds (ir_mark included).
 * They are read from the asset "databases/local_irdb.json" (another asset path for a non-empty
 * name): {"machine_types":[{"type","nameCn","nameEn","nameTw"}],"remotes":[Remote, in the JSON
 * the server sends]}. Without that asset the library is empty and every caller falls through to
 * the server. The product's IR protocol engine is not part of this tree: getIRPName knows no
 * protocol names and fixRemoteIrCode leaves learned codes as they are.
 */
public class LocalIrDb {

	private static final String TAG = "LocalIrDb";

	/**
	 * Holds one instance per name; null and the empty name share the key "" and therefore the
	 * default asset. All access goes through the synchronized getIrDb.
	 */
	private static final Map<String, LocalIrDb> irDbs = new HashMap<String, LocalIrDb>();

	private final String assetPath;
	private List<MachineTypeInfo> machineTypes;
	private List<Remote> remotes;

	private LocalIrDb(String name) {
		this.assetPath = name == null || name.length() == 0 ? "databases/local_irdb.json" : name;
	}

	public static synchronized LocalIrDb getIrDb(String name) {
		String key = name == null ? "" : name;
		LocalIrDb irDb = irDbs.get(key);
		if (irDb == null) {
			irDb = new LocalIrDb(key);
			irDbs.put(key, irDb);
		}
		return irDb;
	}

	/**
	 * 读入码库（只在第一次使用时）
	 */
	private synchronized void load() {
		// A non-null remotes list marks the library as loaded. Both lists are created before the
		// read, so a missing or broken asset leaves them empty and is not retried until close
		// clears them.
		if (remotes != null) {
			return;
		}
		machineTypes = new ArrayList<MachineTypeInfo>();
		remotes = new ArrayList<Remote>();
		try {
			InputStream is = IControlApplication.getAppContext().getAssets().open(assetPath);
			// readText reads the whole asset as UTF-8 text and closes the stream.
			JSONObject library = JSON.parseObject(BaseNetService.readText(is));
			JSONArray types = library.getJSONArray("machine_types");
			if (types != null) {
				machineTypes.addAll(types.toJavaList(MachineTypeInfo.class));
			}
			JSONArray list = library.getJSONArray("remotes");
			if (list != null) {
				// The remotes array is written back to text and parsed through RemoteListTypeRef
				// to get typed Remote objects.
				remotes.addAll(JSON.parseObject(list.toJSONString(), new RemoteListTypeRef()));
			}
		} catch (Exception e) {
			Logger.w(TAG, "load.........no local library at " + assetPath + ": " + e);
		}
		Logger.i(TAG, "load.........machineTypes = " + machineTypes.size() + ", remotes = " + remotes.size());
	}

	/**
	 * Returns the loaded list itself, not a copy.
	 */
	private synchronized List<Remote> getRemotes() {
		load();
		return remotes;
	}

	/**
	 * 释放已读入的码库，下次使用时重新读入
	 */
	public synchronized void close() {
		remotes = null;
		machineTypes = null;
	}

	/**
	 * Each count runs the whole search again. No code here changes the loaded list, so a count and
	 * the pages fetched for it agree.
	 */
	public int getSearchCount(SearchCriteria criteria) {
		return search(criteria).size();
	}

	public List<Remote> searchReomtes(SearchCriteria criteria) {
		return page(search(criteria), criteria.getPage_index(), criteria.getPage_size());
	}

	public int getSearchCount(RemoteQuery query) {
		return match(query).size();
	}

	public List<Remote> searchReomtes(RemoteQuery query) {
		return matchReomtes(query);
	}

	public int getMatchCount(RemoteQuery query) {
		return match(query).size();
	}

	public List<Remote> matchReomtes(RemoteQuery query) {
		return page(match(query), query.getPage_index(), query.getPage_size());
	}

	/**
	 * 关键字的每个词都要出现在勾选的字段（品牌、设备类型、型号、备注、作者）中
	 */
	private List<Remote> search(SearchCriteria criteria) {
		// Every word must occur, ignoring case, in the joined text of the enabled fields. If the
		// keyword yields no words, every remote matches.
		List<String> words = PinyinUtil.div_word(criteria.getKeyword());
		List<Remote> found = new ArrayList<Remote>();
		for (Remote remote : getRemotes()) {
			Machine machine = remote.getMachine();
			StringBuilder text = new StringBuilder();
			if (criteria.isBrand_searchable() && machine != null && machine.getBrand() != null) {
				Brand brand = machine.getBrand();
				// Fields are joined with '|', so a word without '|' cannot match across the end of
				// one field and the start of the next.
				text.append(brand.getBrand_cn()).append('|').append(brand.getBrand_tw()).append('|')
						.append(brand.getBrand_en()).append('|').append(brand.getBrand_other()).append('|')
						.append(brand.getPinyin()).append('|').append(brand.getPy()).append('|');
			}
			if (criteria.isMachine_searchable() && machine != null && machine.getMachineType() != null) {
				MachineTypeInfo info = getMachineTypeInfo(machine.getMachineType().value());
				if (info != null) {
					text.append(info.nameCn).append('|').append(info.nameEn).append('|').append(info.nameTw).append('|');
				}
			}
			if (criteria.isSearialnumber_searchable() && machine != null) {
				text.append(machine.getSerialnumber()).append('|');
			}
			if (criteria.isNote_searchable()) {
				text.append(remote.getNote()).append('|');
			}
			if (criteria.isAuthor_searchable() && remote.getAuthor() != null) {
				text.append(remote.getAuthor().getNickName()).append('|');
			}
			String all = text.toString().toLowerCase();
			boolean hit = true;
			for (String word : words) {
				if (!all.contains(word.toLowerCase())) {
					hit = false;
					break;
				}
			}
			if (hit) {
				found.add(remote);
			}
		}
		return found;
	}

	/**
	 * 按设备类型、品牌（match_type 0 不限，1 在列表中，其它值不在列表中）和型号关键字匹配有按键的遥控器
	 */
	private List<Remote> match(RemoteQuery query) {
		List<Remote> found = new ArrayList<Remote>();
		// A null or empty keyword applies no model filter.
		String keyword = query.getKeyword() == null ? "" : query.getKeyword().toLowerCase();
		for (Remote remote : getRemotes()) {
			// Remotes with no keys are never offered for matching.
			if (remote.getKeys() == null || remote.getKeys().isEmpty()
					|| !isOfMachine(remote, query.getMachineType(), query.getMatch_type(), query.getBrand_numbers())) {
				continue;
			}
			// getMachine() cannot be null here, because isOfMachine has already returned false for
			// that case.
			String serial = remote.getMachine().getSerialnumber();
			if (keyword.length() > 0 && (serial == null || !serial.toLowerCase().contains(keyword))) {
				continue;
			}
			found.add(remote);
		}
		return found;
	}

	/**
	 * Example: machineType ALL accepts every type. With matchType 1 and the list ["12"], only
	 * brand number "12" passes; with matchType 2, every other number passes. With matchType 0 or
	 * an empty list, the brand is ignored.
	 */
	private static boolean isOfMachine(Remote remote, int machineType, int matchType, List<String> brandNumbers) {
		Machine machine = remote.getMachine();
		if (machine == null || machine.getMachineType() == null) {
			return false;
		}
		if (machineType != MachineType.ALL.value() && machine.getMachineType().value() != machineType) {
			return false;
		}
		if (matchType != 0 && brandNumbers != null && brandNumbers.size() > 0) {
			boolean listed = brandNumbers.contains(machine.getBrand_number());
			return matchType == 1 ? listed : !listed;
		}
		return true;
	}

	/**
	 * Example: 25 results with pageSize 10 give items 0 to 9 for page 0, items 20 to 24 for page
	 * 2, and an empty list from page 3 on. A negative index counts as page 0, and a size of zero
	 * or less gives an empty list. Each page is a new list, not a view.
	 */
	private static List<Remote> page(List<Remote> list, int pageIndex, int pageSize) {
		int from = Math.max(pageIndex, 0) * pageSize;
		if (pageSize <= 0 || from >= list.size()) {
			return new ArrayList<Remote>();
		}
		return new ArrayList<Remote>(list.subList(from, Math.min(from + pageSize, list.size())));
	}

	/**
	 * 精确匹配：在符合设备类型和品牌、与已确认的红外标记相符且不含错误标记的遥控器中，
	 * 为待测按键 next_key 的每种红外标记返回一个遥控器，其按键只有这个待测按键。
	 */
	public List<Remote> matchRemotes(KeyMatchData data) {
		// A remote stays a candidate only if it has every confirmed mark and none of the rejected
		// ones; null marks in either list are ignored.
		List<Remote> candidates = new ArrayList<Remote>();
		for (Remote remote : getRemotes()) {
			if (!isOfMachine(remote, data.getMachineType(), data.getMatch_type(), data.getBrand_numbers())) {
				continue;
			}
			boolean fits = true;
			if (data.getOkMarks() != null) {
				for (KeyMark mark : data.getOkMarks()) {
					if (mark != null && !hasMark(remote, mark)) {
						fits = false;
						break;
					}
				}
			}
			if (fits && data.getWrongMarks() != null) {
				for (KeyMark mark : data.getWrongMarks()) {
					if (mark != null && hasMark(remote, mark)) {
						fits = false;
						break;
					}
				}
			}
			if (fits) {
				candidates.add(remote);
			}
		}

		// Keyed by ir_mark in library order, so the first candidate offering a mark wins, and mark
		// 0 is never used. Example: candidates whose next_key infrareds carry marks 5 and 7, then
		// 7 and 9, give three remotes: marks 5 and 7 from the first and mark 9 from the second.
		Map<Integer, Remote> byMark = new LinkedHashMap<Integer, Remote>();
		for (Remote remote : candidates) {
			RemoteKey key = findKey(remote, data.getNext_key());
			if (key == null || key.getInfrareds() == null) {
				continue;
			}
			for (Infrared infrared : key.getInfrareds()) {
				if (infrared != null && infrared.getIr_mark() != 0 && !byMark.containsKey(infrared.getIr_mark())) {
					// Each result is a clone of the remote whose key list is replaced by the one
					// key under test.
					Remote one = remote.clone();
					List<RemoteKey> keys = new ArrayList<RemoteKey>();
					// a JSON copy, since RemoteKey.clone() does not keep ir_mark
					keys.add(JSON.parseObject(JSON.toJSONString(key), RemoteKey.class));
					one.setKeys(keys);
					byMark.put(infrared.getIr_mark(), one);
				}
			}
		}
		List<Remote> matched = new ArrayList<Remote>(byMark.values());
		// page_size only caps the result; page_index is not applied here.
		if (data.getPage_size() > 0 && matched.size() > data.getPage_size()) {
			matched = new ArrayList<Remote>(matched.subList(0, data.getPage_size()));
		}
		return matched;
	}

	/**
	 * Returns the first key whose type value equals keyType; keys with a null type are skipped.
	 */
	private static RemoteKey findKey(Remote remote, int keyType) {
		if (remote.getKeys() != null) {
			for (RemoteKey key : remote.getKeys()) {
				if (key != null && key.getKeyType() != null && key.getKeyType().value() == keyType) {
					return key;
				}
			}
		}
		return null;
	}

	/**
	 * Looks only at the key of the mark's key type, as found by findKey.
	 */
	private static boolean hasMark(Remote remote, KeyMark mark) {
		RemoteKey key = findKey(remote, mark.getKey_type());
		if (key != null && key.getInfrareds() != null) {
			for (Infrared infrared : key.getInfrareds()) {
				if (infrared != null && infrared.getIr_mark() == mark.getIr_mark()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 码库中遥控器的测试按键（按设备类型的默认测试按键类型），遥控器不在库中时返回 null
	 */
	public List<RemoteKey> getTestKeys(String remoteId) {
		// remoteId must not be null, since equals is called on it. The order follows the machine
		// type's default test keys, and keys missing from the remote are skipped. A key already in
		// the list is not added again, so a library remote with none of these keys yields an empty
		// list, not null.
		for (Remote remote : getRemotes()) {
			if (remoteId.equals(remote.getId()) && remote.getMachine() != null) {
				List<RemoteKey> testKeys = new ArrayList<RemoteKey>();
				for (RemoteKey type : DataBaseManager.getDataBaseManager().loadDefaultTestKeys(remote.getMachine().getMachineType())) {
					RemoteKey key = findKey(remote, type.getKeyType().value());
					if (key != null && !testKeys.contains(key)) {
						testKeys.add(key);
					}
				}
				return testKeys;
			}
		}
		return null;
	}

	/**
	 * 红外信号的协议名；协议识别引擎不在本工程中，总是返回空串（未知协议）
	 */
	public String getIRPName(byte[] buffer) {
		return "";
	}

	/**
	 * 用协议引擎修正学习到的红外码；引擎不在本工程中，红外码保持学习时的样子
	 */
	public void fixRemoteIrCode(Remote remote) {
	}

	/**
	 * A linear scan that returns the first entry with this type, or null.
	 */
	public synchronized MachineTypeInfo getMachineTypeInfo(int type) {
		load();
		for (MachineTypeInfo info : machineTypes) {
			if (info.type == type) {
				return info;
			}
		}
		return null;
	}

	public synchronized MachineTypeInfo[] getAllMachineTypeInfo() {
		load();
		return machineTypes.toArray(new MachineTypeInfo[machineTypes.size()]);
	}

	/**
	 * 码库中该设备类型的遥控器所用的品牌
	 */
	public Brand[] getBrandListOfMachineType(int type) {
		// Keyed by brand number, so each brand appears once, in the order its first remote has in
		// the library.
		Map<String, Brand> brands = new LinkedHashMap<String, Brand>();
		for (Remote remote : getRemotes()) {
			Machine machine = remote.getMachine();
			if (machine != null && machine.getMachineType() != null && machine.getMachineType().value() == type
					&& machine.getBrand() != null && !brands.containsKey(machine.getBrand_number())) {
				brands.put(machine.getBrand_number(), machine.getBrand());
			}
		}
		return brands.values().toArray(new Brand[brands.size()]);
	}

	/**
	 * 设备类型及其中文、英文、繁体名称
	 */
	public static class MachineTypeInfo {
		/**
		 * Filled from one entry of the asset's machine_types array.
		 */
		public int type;
		public String nameCn;
		public String nameEn;
		public String nameTw;
	}
}
