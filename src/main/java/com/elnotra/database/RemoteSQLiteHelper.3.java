package com.elnotra.database;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Read-only queries that turn rows from the remote-control tables into model objects and maps.
 * Each method reads columns by name, so every query used must return each column its method reads.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {
	private SimpleDateFormat dateFormat;

	private static boolean initialized = false;

	private static int[] switchTable;

	private Context context;

	/**
	 * The loop keeps only the last matching row. With no match this returns an empty RemoteModel,
	 * never null.
	 */
	public RemoteModel getdDefalutModel(MachineType type, boolean isMultiModel) {
		String sql = "select * from tb_controller_model where machineType="
				+ type.value() + " and modelType="
				+ RemoteModel.ModelType._default.value() + " and isMultiModel="
				+ (isMultiModel ? 1 : 0);

		Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
		RemoteModel model = new RemoteModel();
		while (cursor.moveToNext()) {
			model.setId(cursor.getString(cursor.getColumnIndex("id")));
			model.setBackgroundImg_path(cursor.getString(cursor
					.getColumnIndex("backgroundImg_path")));
			model.setMachineType(MachineType.getType(cursor.getInt(cursor
					.getColumnIndex("machineType"))));
			model.setDefault_show(cursor.getInt(cursor
					.getColumnIndex("default_show")));
			model.setCtrModelType(RemoteModel.ModelType.getType(cursor.getInt(cursor
					.getColumnIndex("modelType"))));
			model.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1 ? true
					: false);
			model.setModel_layout(cursor.getString(cursor
					.getColumnIndex("model_layout")));
			model.setMultiModel(cursor.getInt(cursor
					.getColumnIndex("isMultiModel")) == 1 ? true : false);
			model.setName(cursor.getString(cursor.getColumnIndex("name")));
			model.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
			model.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
			model.setStyle(RemoteStyle.getStyle(cursor.getInt(cursor
					.getColumnIndex("style"))));
		}
		cursor.close();
		return model;
	}


	public int loadKeysCount(String id) {
		int count = 0;
		// A null id returns 0 without querying. A count query always yields one row, so
		// moveToFirst only fails on an empty cursor.
		if (id == null) {
			return 0;
		}
		String sql = "select count(1) as key_count from tb_key where controller_id = ?";
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[] { id });
		if (cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("key_count"));
		}
		cursor.close();
		return count;
	}

	/**
	 * The style stored for this scene/remote pair overrides the remote's own style. With no pair
	 * row the loaded style stays, and with several rows the last one wins.
	 */
	public Remote getRemote(Scene scene, String remoteId) {
		Remote remote = getRemote(remoteId);
		if (remote == null) {
			return null;
		} else {
			Cursor cursor = getSQLiteDatabase().rawQuery(
					"select * from tb_scene_controller where controller_id=? and scene_id=?",
					new String[] { String.valueOf(remote.getId()),
							String.valueOf(scene.getId()) });
			while (cursor.moveToNext()) {
				remote.setStyle(cursor.getInt(cursor.getColumnIndex("style")));
			}
			cursor.close();
			return remote;
		}
	}

	public List<Scene> getAllScenes() {
		List<Scene> scenes = new ArrayList<Scene>();
		Cursor cursor = getSQLiteDatabase().rawQuery(
				"select * from tb_scene order by display_index ASC", null);
		while (cursor.moveToNext()) {
			Scene s = new Scene();
			s.setId(cursor.getString(cursor.getColumnIndex("id")));

			String name = cursor.getString(cursor.getColumnIndex("name"));
			Configuration config = context.getResources().getConfiguration();
			// The default living-room scene name follows the current locale
			if (name.endsWith("客厅")) {
				String sceneName = "客厅";
				// Locale.equals compares language and country, so only zh_CN gets the simplified
				// name and only zh_TW the traditional one. A bare "zh" locale or zh_HK falls
				// through to the English name.
				if (config.locale.equals(java.util.Locale.CHINA) || config.locale.equals(java.util.Locale.SIMPLIFIED_CHINESE)) {
					sceneName = "客厅";
				} else if (config.locale.equals(java.util.Locale.TAIWAN) || config.locale.equals(java.util.Locale.TRADITIONAL_CHINESE)) {
					sceneName = "客廳";
				} else {
					sceneName = "Living-room";
				}

				name = sceneName;
			}


			s.setName(name);

			s.setDisplayImg_path(cursor.getString(cursor
					.getColumnIndex("displayImg_path")));
			s.setDisplayText(cursor.getString(cursor
					.getColumnIndex("displayText")));
			s.setNote(cursor.getString(cursor.getColumnIndex("note")));
			s.setDefaultScene(cursor.getInt(cursor
					.getColumnIndex("isDefaultScene")) == 1 ? true : false);
			// On a parse failure the scene is still added, with lastUseTime left unset.
			try {
				s.setLastUseTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("lastUseTime"))));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			s.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
			s.setDefault_show(cursor.getInt(cursor
					.getColumnIndex("default_show")));
			s.setDisplay_index(cursor.getInt(cursor
					.getColumnIndex("display_index")));
			scenes.add(s);
		}
		cursor.close();
		return scenes;
	}

	/**
	 * Controller ids are grouped per scene in cursor order. Scenes without linked controllers have
	 * no entry, so callers get null rather than an empty list.
	 */
	public Map<String, List<String>> getAllSceneRemoteIds() {
		Map<String, List<String>> sceneCtrMap = new HashMap<String, List<String>>();
		Cursor cursor = getSQLiteDatabase().rawQuery(
				"select * from tb_scene_controller", null);
		while (cursor.moveToNext()) {
			String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));
			String ctrId = cursor.getString(cursor.getColumnIndex("controller_id"));
			List<String> ctrIdLst = sceneCtrMap.get(sceneId);

			if (ctrIdLst != null) {
				ctrIdLst.add(ctrId);
			} else {
				ctrIdLst = new ArrayList<String>();
				ctrIdLst.add(ctrId);
				sceneCtrMap.put(sceneId, ctrIdLst);
			}
		}
		cursor.close();
		return sceneCtrMap;
	}

	/**
	 * Only remotes linked to at least one scene are returned. Rows are keyed by id, so a repeated
	 * id keeps the last row.
	 */
	public Map<String, Remote> getAllUsedRemotes() {
		Map<String, Remote> ctrs = new HashMap<String, Remote>();
		Cursor cursor = getSQLiteDatabase().rawQuery("select * from tb_controller where id in (select controller_id from tb_scene_controller)", null);
		while (cursor.moveToNext()) {
			Remote ctr = new Remote();
			ctr.setId(cursor.getString(cursor.getColumnIndex("id")));
			ctr.setName(cursor.getString(cursor.getColumnIndex("name")));

			ctr.setDisplayImg_path(cursor.getString(cursor.getColumnIndex("displayImg_path")) != null ? cursor.getString(cursor
					.getColumnIndex("displayImg_path")) : null);
			ctr.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")) != null ? cursor.getString(cursor
					.getColumnIndex("backgroundImg_path")) : null);
			ctr.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
			ctr.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
			Logger.d("RemoteSQLiteHelper", "ctr.CtrSourceType=" + ctr.getCtr_source_type());
			ctr.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
			ctr.setNote(cursor.getString(cursor.getColumnIndex("note")));
			// The three dates share one try, so the first failing parse skips the ones after it.
			// If lastUseTime fails, createTime and lastUpdateTime stay unset.
			try {
				ctr.setLastUseTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("lastUseTime"))));
				ctr.setCreateTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("createTime"))));
				ctr.setLastUpdateTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("lastUpdateTime"))));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			ctr.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
			ctr.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
			ctr.setModel_id(cursor.getString(cursor.getColumnIndex("model_id")));
			ctr.setAuthor_id(cursor.getString(cursor.getColumnIndex("author_id")));
			ctr.setPraise_times(cursor.getInt(cursor.getColumnIndex("praise_times")));
			ctr.setCriticize_times(cursor.getInt(cursor.getColumnIndex("criticize_times")));
			ctr.setMender_id(cursor.getString(cursor.getColumnIndex("mender_id")));
			ctr.setDiyResolution(cursor.getString(cursor.getColumnIndex("diyResolution")));
			ctr.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);
			ctr.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
			ctr.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			ctr.setAppVersion(cursor.getInt(cursor.getColumnIndex("app_version")));
			ctr.setLangue(cursor.getInt(cursor.getColumnIndex("langue")));
			ctrs.put(ctr.getId(), ctr);
		}
		cursor.close();
		return ctrs;
	}


	/**
	 * A null or empty query falls back to the whole infrared table. A caller's query must select
	 * every column read below.
	 */
	public List<Infrared> getSpecifiedInfrareds(String sql) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		if (sql == null || sql.equals("")) {
			sql = "select * from tb_infrared";
		}
		Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
		while (mCursor.moveToNext()) {
			Infrared ir = new Infrared();
			ir.setKey_id((mCursor.getString(mCursor.getColumnIndex("key_id"))));
			ir.setKey_src_id(mCursor.getString(mCursor
					.getColumnIndex("key_src_id")));
			ir.setId((mCursor.getString(mCursor.getColumnIndex("id"))));
			ir.setInfraredValues(mCursor.getBlob(mCursor
					.getColumnIndex("infraredValue")));
			ir.setFunctionType(mCursor.getInt(mCursor
					.getColumnIndex("functionType")));
			ir.setRemarks(mCursor.getString(mCursor
					.getColumnIndex("remarks")));
			ir.setPriority(mCursor.getInt(mCursor
					.getColumnIndex("priority")));
			ir.setFreq(mCursor.getInt(mCursor
					.getColumnIndex("freq")));
			ir.setQuality(mCursor.getInt(mCursor
					.getColumnIndex("quality")));
			ir.setNote(mCursor.getString(mCursor
					.getColumnIndex("note")));
			infrareds.add(ir);
		}
		mCursor.close();
		return infrareds;
	}

	public Map<String, Machine> getSpecifiedMachines(String sql) {
		Map<String, Machine> machines = new HashMap<String, Machine>();
		// Brands are loaded once before the query. A machine whose brand_number has no brand gets
		// a null brand, while brand_number itself is still kept.
		Map<String, Brand> brands = getBrandMap();
		if (sql == null || sql.equals("")) {
			sql = "select * from tb_machine";
		}
		Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
		while (mCursor.moveToNext()) {
			Machine m = new Machine();

			m.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			m.setBrand(brands.get(mCursor.getString(mCursor
					.getColumnIndex("brand_number"))));
			m.setMachineType(MachineType.getType(mCursor.getInt(mCursor
					.getColumnIndex("machineType"))));
			m.setSerialnumber(mCursor.getString(mCursor
					.getColumnIndex("serialnumber")));
			m.setBrand_number(mCursor.getString(mCursor
					.getColumnIndex("brand_number")));
			m.setRemarks(mCursor.getString(mCursor
					.getColumnIndex("remarks")));
			m.setDeleted(mCursor.getInt(mCursor
					.getColumnIndex("deleted")) == 1 ? true : false);

			machines.put(m.getId(), m);
		}
		mCursor.close();
		return machines;
	}

	public Map<String, User> getAllUser() {
		Map<String, User> userMap = new HashMap<String, User>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_user", null);
		while (mCursor.moveToNext()) {
			User user = new User();
			user.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			user.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
			user.setScore(mCursor.getInt(mCursor.getColumnIndex("score")));
			user.setAccount(mCursor.getString(mCursor.getColumnIndex("account")));
			user.setNickName(mCursor.getString(mCursor.getColumnIndex("nickName")));
			user.setEmailVerified(mCursor.getInt(mCursor.getColumnIndex("emailVerified")) == 1);
			userMap.put(user.getId(), user);
		}
		mCursor.close();

		// Built-in users are always present besides the stored ones
		userMap.put("0000000000000000000000000000000", User.getEmptyUser());
		userMap.put(User.ID_PUBLIC_REMOTE, User.getDefaultUser());
		return userMap;
	}


	/**
	 * Models are keyed by id, so a repeated id keeps the last row read.
	 */
	public Map<String, RemoteModel> getAllRemoteModels() {
		Map<String, RemoteModel> remoteModels = new HashMap<String, RemoteModel>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_controller_model", null);
		while (mCursor.moveToNext()) {
			RemoteModel remoteModel = new RemoteModel();
			remoteModel.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			remoteModel.setBackgroundImg_path(mCursor.getString(mCursor
					.getColumnIndex("backgroundImg_path")));
			remoteModel.setMachineType(MachineType.getType(mCursor
					.getInt(mCursor.getColumnIndex("machineType"))));
			remoteModel.setDefault_show(mCursor.getInt(mCursor
					.getColumnIndex("default_show")));
			remoteModel.setCtrModelType(RemoteModel.ModelType.getType(mCursor
					.getInt(mCursor.getColumnIndex("modelType"))));
			remoteModel.setDeleted(mCursor.getInt(mCursor
					.getColumnIndex("deleted")) == 1 ? true : false);
			remoteModel.setModel_layout(mCursor.getString(mCursor
					.getColumnIndex("model_layout")));
			remoteModel.setMultiModel(mCursor.getInt(mCursor
					.getColumnIndex("isMultiModel")) == 1 ? true : false);
			remoteModel.setName(mCursor.getString(mCursor.getColumnIndex("name")));
			remoteModel.setEnName(mCursor.getString(mCursor.getColumnIndex("enName")));
			remoteModel.setTwName(mCursor.getString(mCursor.getColumnIndex("twName")));
			remoteModel.setStyle(RemoteStyle.getStyle(mCursor.getInt(mCursor.getColumnIndex("style"))));
			remoteModels.put(remoteModel.getId(), remoteModel);
		}
		mCursor.close();
		return remoteModels;
	}


	/**
	 * Keys are scene_id and controller_id joined with no separator, e.g. scene "s1" with
	 * controller "c9" gives "s1c9". Lookups must build the key in the same order.
	 */
	public Map<String, RemoteStyle> getStyles() {
		Map<String, RemoteStyle> styleMap = new HashMap<String, RemoteStyle>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_scene_controller", null);
		while (mCursor.moveToNext()) {
			String scene_id = mCursor.getString(mCursor.getColumnIndex("scene_id"));
			String ctr_id = mCursor.getString(mCursor.getColumnIndex("controller_id"));
			RemoteStyle remoteStyle = RemoteStyle.getStyle(mCursor.getInt(mCursor.getColumnIndex("style")));
			styleMap.put(scene_id + ctr_id, remoteStyle);
		}
		mCursor.close();
		return styleMap;
	}




	/**
	 * Ordering by controller_id then keyType leaves each controller's list sorted by keyType. Only
	 * keys of controllers linked to a scene are read.
	 */
	public Map<String, List<RemoteKey>> getAllUsedRemoteKeys() {
		Map<String, List<RemoteKey>> ctrKeys = new HashMap<String, List<RemoteKey>>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_key"
				+ " where controller_id in (select distinct controller_id from tb_scene_controller)"
				+ " order by controller_id,keyType", null);

		Logger.i("RemoteSQLiteHelper",
				"getAllCtrKeys........mCursor.size=" + mCursor.getCount());
		while (mCursor.moveToNext()) {
			String id = mCursor.getString(mCursor.getColumnIndex("controller_id"));
			RemoteKey key = new RemoteKey();
			key.setId((mCursor.getString(mCursor.getColumnIndex("id"))));
			key.setName(mCursor.getString(mCursor.getColumnIndex("name")));
			key.setKeyType(KeyType.getType(mCursor.getInt(mCursor
					.getColumnIndex("keyType"))));
			key.setDisplayText(mCursor.getString(mCursor
					.getColumnIndex("displayText")));
			key.setController_id(id);
			key.setController_src_id(mCursor.getString(mCursor
					.getColumnIndex("controller_src_id")));
			key.setRemarks(mCursor.getString(mCursor.getColumnIndex("remarks")));
			key.setProtocol(mCursor.getInt(mCursor.getColumnIndex("protocol")));

			Logger.w("RemoteSQLiteHelper",
					"getAllUsedCtrKeys........key.keyType="
							+ key.getKeyType().toString() + ",key.remarks="
							+ key.getRemarks() + ",protocol = "
							+ key.getProtocol());

			List<RemoteKey> keys = ctrKeys.get(id);
			if (keys != null) {
				keys.add(key);
			} else {
				keys = new ArrayList<RemoteKey>();
				keys.add(key);
				ctrKeys.put(id, keys);
			}
		}
		mCursor.close();
		return ctrKeys;
	}
	/**
	 * There is no fallback for a null or empty query here. The query must also return keyType,
	 * which getSpecifiedInfrareds does not read.
	 */
	public Map<String, List<Infrared>> getKeyInfraredMaps(String sql) {
		Map<String, List<Infrared>> infraredMap = new HashMap<String, List<Infrared>>();
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Infrared infrared = new Infrared();
			infrared.setId(cursor.getString(cursor.getColumnIndex("id")));
			infrared.setKey_id(cursor.getString(cursor.getColumnIndex("key_id")));
			infrared.setKey_src_id(cursor.getString(cursor.getColumnIndex("key_src_id")));
			infrared.setKeyType(KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType"))));
			infrared.setInfraredValues(cursor.getBlob(cursor.getColumnIndex("infraredValue")));
			infrared.setFunctionType(cursor.getInt(cursor.getColumnIndex("functionType")));
			infrared.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
			infrared.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
			infrared.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
			infrared.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
			infrared.setNote(cursor.getString(cursor.getColumnIndex("note")));
			// Infrareds are grouped by key_id in cursor order, so list order follows the query's
			// ORDER BY.
			List<Infrared> irs = infraredMap.get(infrared.getKey_id());
			if (irs == null) {
				irs = new ArrayList<Infrared>();
				irs.add(infrared);
				infraredMap.put(infrared.getKey_id(), irs);
			} else {
				irs.add(infrared);
			}

		}
		cursor.close();
		return infraredMap;

	}



	/**
	 * The query must return a column literally named "column", which is stored as clmn. Positions
	 * are grouped by key_id in cursor order.
	 */
	public Map<String, List<KeyPosition>> getSpecifiedPositions(String sql) {
		Map<String, List<KeyPosition>> positionMap = new HashMap<String, List<KeyPosition>>();
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			KeyPosition pos = new KeyPosition();
			pos.setId(cursor.getString(cursor.getColumnIndex("id")));
			pos.setClmn(cursor.getInt(cursor.getColumnIndex("column")));
			pos.setKey_id(cursor.getString(cursor.getColumnIndex("key_id")));
			pos.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
			pos.setRow(cursor.getInt(cursor.getColumnIndex("row")));
			pos.setScreenNum(cursor.getInt(cursor.getColumnIndex("screenNum")));
			pos.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			pos.setVerOrHoz(cursor.getInt(cursor.getColumnIndex("verOrHoz")));

			List<KeyPosition> poslist = positionMap.get(pos.getKey_id());
			if (poslist == null) {
				poslist = new ArrayList<KeyPosition>();
				poslist.add(pos);
				positionMap.put(pos.getKey_id(), poslist);
			} else {
				poslist.add(pos);
			}
		}
		cursor.close();
		return positionMap;

	}
}
