/*
 * Acts as the app-wide access point to two local SQLite stores. One holds scenes, remotes, keys,
 * signals, positions, machines and users; the other holds TV channels, rooms, watch records and
 * appointments. Most methods forward one request to RemoteSQLiteHelper or TvForenoticeDbHelper and
 * close that helper before returning. The heavier loaders read whole tables in bulk and join them
 * in memory, so getAllScenes, or loadScenes(String) followed by fillSceneRemoteDate, yields fully
 * wired scenes. Later passes patch key lists and layouts, and the save paths re-key a remote under
 * fresh ids when its editor is not its author.
 */
package com.elnotra.database;

import android.content.Context;

import com.elnotra.entity.RemoteAdInfo;
import com.elnotra.tv.program.ProgramInfo;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.widget.WidgetSendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Address;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.model.SceneRemote;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.Province;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.WatchRecord;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

/**
 * Lazily created singleton: the constructor is private and opens both helpers, so an instance is
 * obtained only through getDataBaseManager.
 */
public class DataBaseManager {

	private static DataBaseManager instance;
	private Context context;
	private RemoteSQLiteHelper remoteDbHelper;
	private TvForenoticeDbHelper tvDbHelper;

	/**
	 * Key positions per model id, filled lazily by fillDefaultPositions. The inner map is keyed by
	 * key type value, or by type value plus remarks for memory keys. It is keyed only by model id,
	 * so the screen ratiograde used on the first load of a model is reused for the life of the
	 * manager.
	 */
	private Map<String, Map<String, List<KeyPosition>>> modelPositionCache;

	/**
	 * Set inside the constructor once both helpers exist, so hasInit reports true for any instance
	 * getDataBaseManager has returned.
	 */
	private boolean initialized = false;

	private IControlApplication app;

	/**
	 * Standard key types per machine type, read once on the first fillDisableAndFeatureKeys call
	 * and kept for all later calls. Changes to that table after the first load are not picked up.
	 */
	private Map<MachineType, List<KeyType>> machineKeyTypes = null;

	/**
	 * Runs only through getDataBaseManager; both helpers are built from the application context,
	 * not from any caller's context.
	 */
	private DataBaseManager() {
		context = IControlApplication.getAppContext();

		remoteDbHelper = new RemoteSQLiteHelper(context);
		tvDbHelper = new TvForenoticeDbHelper(context);

		initialized = true;

		app = IControlApplication.getApplication();
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance. Only creation is
	 * guarded; the manager's other methods are not synchronized.
	 */
	public static synchronized DataBaseManager getDataBaseManager() {
		if (instance == null) {
			instance = new DataBaseManager();
		}
		return instance;
	}

	public boolean hasInit() {
		return initialized;
	}
	
	

	/**
	 * 
	 * 获取所有场景数据
	 */
	public List<Scene> getAllScenes() {

		// Loads every scene fully. All data is fetched in bulk first: scenes, used remotes,
		// scene-to-remote ids, signals and positions of keys on scene remotes, their machines,
		// users, models, styles and keys. It is then joined in memory, which costs a fixed number
		// of queries instead of one set per remote. The Date stamps only feed log lines, and each
		// is measured from startdate, so the logged times are cumulative.
		Date startdate = new Date();

		Logger.i("DataBaseManager", "开始加载场景" + "," + "遥控器，信号等数据");

		List<Scene> scenes = remoteDbHelper.getAllScenes();

		Map<String, Remote> allUsedConrollers = remoteDbHelper.getAllUsedRemotes();
		Date date_remote = new Date();
		Logger.e("DataBaseManager", "getAllScenes..........." + "allUsedConrollers.size=" + allUsedConrollers.size()
				+ ",用时：" + (date_remote.getTime() - startdate.getTime()));

		// Maps scene id to the ids of its remotes. A scene missing from this map keeps whatever
		// remote list it already had.
		Map<String, List<String>> scene_controllers = remoteDbHelper.getAllSceneRemoteIds();

		// The ORDER BY fixes the order of each key's signal list: by key, then priority, keyType,
		// functionType and remarks.
		String sql_command = "select * from tb_infrared where key_id in(select id from tb_key where controller_id in (select controller_id from tb_scene_controller)) order by key_id,priority,keyType,functionType asc,remarks";
		Map<String, List<Infrared>> allUsedInfrareds = remoteDbHelper.getKeyInfraredMaps(sql_command);

		Date date_infrared = new Date();
		Logger.e("DataBaseManager", "getAllScenes..........." + "allUsedInfrareds.size=" + allUsedInfrareds.size()
				+ ",用时：" + (date_infrared.getTime() - startdate.getTime()));

		// Positions and machines are limited to remotes placed in some scene, the same restriction
		// as the signal query.
		sql_command = "select * from tb_key_position where key_id in(select id from tb_key where controller_id in (select controller_id from tb_scene_controller))";
		Map<String, List<KeyPosition>> positionMaps = remoteDbHelper.getSpecifiedPositions(sql_command);

		sql_command = "select * from tb_machine where id in (select machine_id from tb_controller where id in(select controller_id from tb_scene_controller))";
		Map<String, Machine> allMachines = remoteDbHelper.getSpecifiedMachines(sql_command);

		Map<String, User> allUsers = remoteDbHelper.getAllUser();

		Date date_machine = new Date();
		Logger.e("DataBaseManager", "getAllScenes..........." + "allMachines.size=" + allMachines.size()
				+ ",用时：" + (date_machine.getTime() - startdate.getTime()));

		Map<String, RemoteModel> allCtrModels = remoteDbHelper.getAllRemoteModels();
		Date date_model = new Date();
		Logger.e("DataBaseManager", "getAllScenes..........." + "allCtrModels.size="
				+ allCtrModels.size() + ",用时：" + (date_model.getTime() - startdate.getTime()));

		Map<String, RemoteStyle> allStyles = remoteDbHelper.getStyles();

		Date date_style = new Date();
		Logger.e("DataBaseManager", "getAllScenes..........." + "allStyles.size=" + allStyles.size()
				+ ",用时：" + (date_style.getTime() - startdate.getTime()));

		Map<String, List<RemoteKey>> allCtrKeys = remoteDbHelper.getAllUsedRemoteKeys();

		Date date_key = new Date();
		Logger.e("DataBaseManager", "getAllScenes..........." + "allCtrKeys.size=" + allCtrKeys.size()
				+ ",用时：" + (date_key.getTime() - startdate.getTime()));

		Set<Entry<String, Remote>> entryset = allUsedConrollers.entrySet();
		for (Entry<String, Remote> ctr_entry : entryset) {
			Remote ctr = ctr_entry.getValue();

			Logger.i("DataBaseManager", "ctr.name=" + ctr.getName() + ",ctr.mahine_id="
					+ ctr.getMachine_id() + ",ctr.model_id=" + ctr.getModel_id());

			// Model and machine stay null when the id has no match. fillDisableAndFeatureKeys
			// later returns early for a remote without a machine.
			ctr.setModel(allCtrModels.get(ctr.getModel_id()));
			ctr.setMachine(allMachines.get(ctr.getMachine_id()));

			// A null or empty author id is normalized to User.defaultId before the user lookup, so
			// such remotes resolve to the default user's row if one is stored.
			if (ctr.getAuthor_id() == null || ctr.getAuthor_id().equals("")) {
				ctr.setAuthor_id(User.defaultId);
			}

			ctr.setAuthor(allUsers.get(ctr.getAuthor_id()));

			// A remote with no key rows keeps its current key list and skips signal and position
			// matching and key filling.
			List<RemoteKey> keys = allCtrKeys.get(ctr.getId());
			if (keys != null) {
				ctr.setKeys(keys);

				Date controller_date_matchInfrared = new Date();
				Logger.e("DataBaseManager",
						"getAllScenes......ctr.keys.size=" + keys.size() + "....匹配遥控器信息." + "用时："
								+ (controller_date_matchInfrared.getTime() - startdate.getTime()));

				Map<String, List<Infrared>> tmpAllInfrares = new HashMap<String, List<Infrared>>();
				for (RemoteKey key : keys) {
					tmpAllInfrares.put(key.getId(), allUsedInfrareds.get(key.getId()));
				}
				Date controller_date_matchInfraredsToKeys = new Date();
				Logger.e("DataBaseManager",
						"getAllScenes.........." + "匹配按钮信号." + "用时："
								+ (controller_date_matchInfraredsToKeys.getTime() - startdate.getTime()));

				// Attaches positions and signals by key id. A key with no rows gets null from the
				// map, not an empty list.
				for (int i = keys.size() - 1; i >= 0; i--) {
					RemoteKey key = keys.get(i);
					key.setPositions(positionMaps.get(key.getId()));
					key.setInfrareds(allUsedInfrareds.get(key.getId()));
				}

				// After the infrareds are attached, so its learned-data checks see them.
				fillDisableAndFeatureKeys(ctr);
			}

		}

		Date controller_date_matchInfrareds_tokeys = new Date();
		Logger.e("DataBaseManager", "getAllScenes.........." + "匹配遥控器信息." + "用时："
				+ (controller_date_matchInfrareds_tokeys.getTime() - startdate.getTime()));

		for (Scene scene : scenes) {
			List<String> controllerids = scene_controllers.get(scene.getId());
			if (controllerids != null) {
				List<Remote> controllers_in_scene = new ArrayList<Remote>();

				for (String ctr_id : controllerids) {
					Remote ctr = allUsedConrollers.get(ctr_id);
					if (ctr != null) {
						// Styles are keyed by scene id directly followed by remote id. For
						// example, scene "s1" with remote "r9" looks up "s1r9".
						ctr.setStyle(allStyles.get(scene.getId() + ctr_id).value());
						controllers_in_scene.add(ctr);
					}

				}

				scene.setRemotes(controllers_in_scene);
			}
		}

		Date scene_date_matchOthers = new Date();
		Logger.e("DataBaseManager", "getAllScenes.........." + "匹配场景与遥控器用时：" + (scene_date_matchOthers.getTime() - startdate.getTime()));

		remoteDbHelper.close();
		Logger.i("DataBaseManager",
				"场景，遥控器等数据加载完成....用时：" + (new Date().getTime() - startdate.getTime()));
		return scenes;
	}

	/**
	 * Completes a remote's key list against the standard key types of its machine type. Each
	 * standard type the remote lacks gets a new blank key, and a Custom key is appended last. Air
	 * conditioners then get wind-key pruning. The list is mutated in place. Signals must already
	 * be attached, because hasLearnedData reads them. Nothing happens if the remote, its keys or
	 * its machine is null.
	 */
	public void fillDisableAndFeatureKeys(Remote remote) {

		Logger.d("DataBaseManager",
				"fillDisableAndFeatureKeys................................remote = "
						+ remote);

		if (remote == null || remote.getKeys() == null || remote.getMachine() == null) {
			Logger.e("DataBaseManager", "fillDisableAndFeatureKeys.................."
					+ "remote==null||remote.getKeys()==null||remote.getMachine()==null");
			return;
		}

		// The cache is filled and the helper closed only on the first call; later calls reuse the
		// map without a query.
		if (machineKeyTypes == null) {

			machineKeyTypes = remoteDbHelper.getMachineKeyTypes();

			remoteDbHelper.close();
		}

		// Types the remote already has. The contains check below uses this list to decide which
		// standard types still need a key. Null keys and keys without a type are ignored.
		List<KeyType> key_ktypes_self = new ArrayList<KeyType>();

		for (RemoteKey k : remote.getKeys()) {

			if (k != null && k.getKeyType() != null) {

				key_ktypes_self.add(k.getKeyType());
			}

		}

		// A machine type missing from the cache gives null, which leads to the error-log branch at
		// the end with the key list unchanged.
		List<KeyType> keyTypes = machineKeyTypes.get(remote.getMachine().getMachineType());

		Logger.d("DataBaseManager",
				"fillDisableAndFeatureKeys...............标准按键数量................keyTypes.size = "
						+ (keyTypes == null ? "null" : keyTypes.size()));

		if (keyTypes != null && keyTypes.size() != 0) {

			// Holds the created Custom key so it is appended after every other added key and after
			// the wind pruning. If more than one is created, only the last is kept.
			RemoteKey customKeytmp = null;

			for (KeyType keyType : keyTypes) {

				if (!key_ktypes_self.contains(keyType)) {

					RemoteKey key = createKey(remote.getId(), keyType);
					if (key != null) {
						if (key.getKeyType() == KeyType.Custom) {
							Logger.w("DataBaseManager",
									"fillDisableAndFeatureKeys....................此键是Custom键，留到最后添加");
							customKeytmp = key;
						} else {
							remote.getKeys().add(key);
						}
					}
				}
			}

			// Wind keys on air conditioners. The scan stops at the first key that is a
			// wind_vertical or an air_wind_direct key with learned data. A learned wind_vertical
			// removes one air_wind_direct key; a learned air_wind_direct removes one wind_vertical
			// key. If neither is found, every wind_horizontal and wind_vertical key is removed and
			// air_wind_direct keys stay. Keys added above carry no signals, so they only count as
			// learned through their protocol.
			if (remote.getMachine().getMachineType() == MachineType.air_conditioner) {

				boolean deleted_wind_horizontal = false;

				for (RemoteKey key : remote.getKeys()) {

					Logger.d("DataBaseManager", "fillDisableAndFeatureKeys................key -> "
							+ key);
					if (key.getKeyType() == KeyType.wind_vertical && hasLearnedData(key)) {

						Logger.i("DataBaseManager",
								"fillDisableAndFeatureKeys....1.....#############.......“水平风向”或“水平风向”有效，则移除“风向”按钮");

						// Searches from the end and removes only the last matching key. The outer
						// for-each breaks right after, so its iterator is never advanced over the
						// modified list.
						for (int i = remote.getKeys().size() - 1; i >= 0; i--) {

							RemoteKey tmpKey = remote.getKeys().get(i);
							if (tmpKey.getKeyType() == KeyType.air_wind_direct) {

								Logger.w("DataBaseManager",
										"fillDisableAndFeatureKeys................移除按钮 tmpKey -> "
												+ tmpKey);
								remote.getKeys().remove(tmpKey);
								break;
							}
						}

						// Marks that a learned wind key was found, which skips the bulk removal
						// below.
						deleted_wind_horizontal = true;

						break;
					}
					if (key.getKeyType() == KeyType.air_wind_direct && hasLearnedData(key)) {

						Logger.i("DataBaseManager",
								"fillDisableAndFeatureKeys....2.....##############.......“风向”有效，则移除“水平风向”和“水平风向”");
						for (int i = remote.getKeys().size() - 1; i >= 0; i--) {

							RemoteKey tmpKey = remote.getKeys().get(i);
							if (tmpKey.getKeyType() == KeyType.wind_vertical) {

								Logger.w("DataBaseManager",
										"fillDisableAndFeatureKeys................移除按钮 tmpKey -> "
												+ tmpKey);
								remote.getKeys().remove(tmpKey);
								break;
							}
						}

						deleted_wind_horizontal = true;

						break;
					}

				}

				if (!deleted_wind_horizontal) {
					// Runs backwards by index so each removal does not shift keys not yet visited.
					for (int i = remote.getKeys().size() - 1; i >= 0; i--) {
						RemoteKey k = remote.getKeys().get(i);
						if (k.getKeyType() == KeyType.wind_horizontal
								|| k.getKeyType() == KeyType.wind_vertical) {
							remote.getKeys().remove(k);
						}
					}
				}
			}

			// Custom is appended here, after any wind removals, so it ends up as the last key in
			// the list.
			if (customKeytmp != null && remote != null && remote.getKeys() != null) {
				remote.getKeys().add(customKeytmp);
			}

			for (RemoteKey k : remote.getKeys()) {
				Logger.d("DataBaseManager", "fillDisableAndFeatureKeys.............key -> " + k
						+ ",keyType = " + k.getKeyType() + ",positions.size = "
						+ (k.getPositions() == null ? "null" : k.getPositions().size()));
			}

			Logger.w("DataBaseManager",
					"fillDisableAndFeatureKeys..................填充后的按键数量 -> "
							+ remote.getKeys().size());

		} else {
			Logger.e("DataBaseManager",
					"fillDisableAndFeatureKeys............................keyTypes == null || keyTypes.size() == 0.");
		}

	}

	/**
	 * Builds an unsaved blank key with a fresh id for the given remote id and type, with no
	 * signals or positions. Returns null if either argument is null.
	 */
	private RemoteKey createKey(String remoteId, KeyType keyType) {

		RemoteKey key = null;

		if (remoteId != null && keyType != null) {
			key = new RemoteKey();
			key.setId(RemoteUtils.getUUID());
			key.setController_id(remoteId);
			key.setKeyType(keyType);
		}

		return key;
	}

	/**
	 * A key counts as learned when its protocol is above zero or it carries at least one signal. A
	 * null key is never learned.
	 */
	private boolean hasLearnedData(RemoteKey key) {

		if (key != null) {
			if (key.getProtocol() > 0) {
				return true;
			} else if (key.getInfrareds() != null && !key.getInfrareds().isEmpty()) {
				return true;
			}

		}

		return false;
	}

	/**
	 * 
	 * 查询所有默认遥控器并返回
	 */
	public List<Remote> getAllDefaultCtrs() {

		List<Remote> ctrs = remoteDbHelper.getAllDefaultRemotes();
		remoteDbHelper.close();

		return ctrs;
	}

	/**
	 * 
	 * 根据关键字查询相关遥控器并返回。
	 */
	public List<Remote> getSearchRemotes(String search_key) {

		List<Remote> ctrs = remoteDbHelper.getSearchRemotes(search_key);
		remoteDbHelper.close();

		return ctrs;

	}

	public Remote loadRemote(String ctr_id) {

		Remote ctr = remoteDbHelper.getRemote(ctr_id);
		remoteDbHelper.close();

		return ctr;

	}

	public Remote getPreDeleteRemote(String ctr_id) {

		Remote ctr = remoteDbHelper.getPreDeleteRemote(ctr_id);
		remoteDbHelper.close();

		return ctr;

	}

	/**
	 * A scene without an id is inserted first and given the returned id, so the mapping row
	 * written next refers to it. Both branches write the same mapping; only scene creation
	 * differs. A non-null remote is also recorded through AppSettings.addRemoteTrialRec.
	 */
	public void addRemoteToScene(Scene scene, Remote remote) {

		Logger.d("DataBaseManager",
				"addRemoteToScene.........##############....." + "添加遥控器到指定场景");

		String id = null;
		if (scene.getId() == null) {
			id = remoteDbHelper.addScene(scene);
			scene.setId(id);

			remoteDbHelper.addRemoteToScene(scene, remote);

		} else {
			remoteDbHelper.addRemoteToScene(scene, remote);
		}

		if (remote != null) {
			AppSettings.getInstance().addRemoteTrialRec(remote.getId());
		}

		remoteDbHelper.close();
	}

	/**
	 * Gives every key position on the remote the same display size. The size is taken from the
	 * first position of the first key that has positions and is not shutter_one, memorykey,
	 * Favorites or one of the menu direction or ok keys. When updateGroupPostion is true, the
	 * helper also rewrites group positions in the database.
	 */
	public void repairKeyPositions(Remote ctr, boolean updateGroupPostion) {

		if ((ctr == null) || ctr.getKeys() == null) {

			return;
		}

		// Fallback size when no key qualifies. For example, a remote whose only positioned keys
		// are menu keys gets size 4 on every position.
		int key_size = 4;

		for (RemoteKey key : ctr.getKeys()) {
			if (key != null && key.getPositions() != null && key.getPositions().size() > 0
					&& key.getKeyType() != null && key.getKeyType() != KeyType.shutter_one
					&& key.getKeyType() != KeyType.memorykey && key.getKeyType() != KeyType.Favorites
					&& key.getKeyType() != KeyType.menu_left && key.getKeyType() != KeyType.menu_right
					&& key.getKeyType() != KeyType.menu_down && key.getKeyType() != KeyType.menu_up
					&& key.getKeyType() != KeyType.menu_ok) {
				key_size = key.getPositions().get(0).getSize();
				break;
			}
		}

		for (RemoteKey key : ctr.getKeys()) {

			if (key != null && key.getPositions() != null && key.getPositions().size() > 0) {

				for (KeyPosition kp : key.getPositions()) {
					if (kp != null) {

						kp.setSize(key_size);
					}
				}
			}

		}

		if (updateGroupPostion) {
			remoteDbHelper.repairGroupPositions(ctr);

			remoteDbHelper.close();
		}

	}

	/**
	 * 修复遥控器按键显示坐标
	 */
	public void repairKeyPositions(Remote ctr) {

		// Only downloaded remotes with a non-empty author id other than one fixed id have their
		// sizes unified and group positions rewritten; all others are left unchanged. ctr must be
		// non-null, since its name is read before any check.
		Logger.d("DataBaseManager", "repairGroupPositions...............ctr.name = "
				+ ctr.getName());

		if (ctr.getCtr_source_type() == RemoteSourceType.download.value() && ctr.getAuthor_id() != null
				&& !ctr.getAuthor_id().equals("") && !ctr.getAuthor_id().equals("0000000000000000000000000000000")) {

			repairKeyPositions(ctr, true);

		} else {
			Logger.i("DataBaseManager", "repairGroupPositions..............不用修复遥控器坐标..."
					+ "ctr.name = " + ctr.getName());
		}

	}

	/**
	 * 
	 * 查找指定场景下指定遥控器
	 */
	public Remote getRemote(Scene scene, String remote_id) {

		Remote ctr = remoteDbHelper.getRemote(scene, remote_id);
		remoteDbHelper.close();

		return ctr;

	}

	/**
	 * 
	 * 获取一个免费遥控器模板
	 */
	public RemoteModel getFreeModel(boolean isProvider) {

		RemoteModel model = remoteDbHelper.getFreeModel(isProvider);
		remoteDbHelper.close();
		return model;
	}

	public void update_scenes_display_index(List<Scene> scenes_input) {
		remoteDbHelper.update_scenes_display_index(scenes_input);
		remoteDbHelper.close();
	}

	/**
	 * Reports whether getRealMachine finds a stored machine matching this one; the matching rule
	 * lives in the helper.
	 */
	public boolean extMachine(Machine machine) {

		Machine m = remoteDbHelper.getRealMachine(machine);

		if (m == null) {

			remoteDbHelper.close();
			return false;
		}

		remoteDbHelper.close();
		return true;
	}

	public String addMachine(Machine machine) {

		String id = remoteDbHelper.addMachine(machine);
		remoteDbHelper.close();

		return id;
	}

	public void renameScene(Scene scene, String newName) {

		remoteDbHelper.renameScene(scene.getId(), newName);
		remoteDbHelper.close();
	}

	public void setDefaultScene(String scene_id) {
		remoteDbHelper.setDefaultScene(scene_id);
		remoteDbHelper.close();
	}

	public void cancelDefaultScene(String scene_id) {
		remoteDbHelper.cancelDefaultScene(scene_id);
		remoteDbHelper.close();
	}

	public void deleteScene(Scene scene) {
		remoteDbHelper.deleteScene(scene.getId());
		remoteDbHelper.close();
	}

	public void deleteUsingRemote(Scene scene, Remote remote) {

		remoteDbHelper.deleteUsingRemote(scene.getId(), remote.getId());
		remoteDbHelper.close();
	}

	public void changeRemoteStyle(Scene scene, Remote remote) {

		remoteDbHelper.changeRemoteStyle(scene, remote);
		remoteDbHelper.close();
	}

	public void changeRate(Remote ctr, int rate) {

		remoteDbHelper.changeRate(ctr.getId(), rate);
		remoteDbHelper.close();
	}

	/**
	 * 
	 * 获取指定电器类型的按键类型。
	 */
	public List<KeyType> getRemoteKeyTypes(MachineType type, boolean diyFunction) {

		// Returns only the machine type's own key types; getAllRemoteKeyTypes appends all the
		// others.
		List<KeyType> fix_diy_keys = remoteDbHelper.getMachineKeyTypes(type);

		remoteDbHelper.close();

		return fix_diy_keys;
	}

	/**
	 * Returns the machine type's own key types first, then every other known type not already
	 * present, in the order getKeyTypes gives them. The helper's list is extended in place. If
	 * either list is null, the machine list is returned as read, possibly null. getKeyTypes closes
	 * the helper itself, and it is closed again before returning.
	 */
	public List<KeyType> getAllRemoteKeyTypes(MachineType type, boolean diyFunction) {
		List<KeyType> fix_diy_keys = remoteDbHelper.getMachineKeyTypes(type);

		List<KeyType> all_key_types = getKeyTypes();
		if (all_key_types != null && fix_diy_keys != null) {
			for (KeyType atype : all_key_types) {

				if (atype != null && !fix_diy_keys.contains(atype)) {

					fix_diy_keys.add(atype);

				}
			}
		}

		remoteDbHelper.close();
		return fix_diy_keys;
	}

	/**
	 * 获取所有按键类型
	 */
	public List<KeyType> getKeyTypes() {

		List<KeyType> key_types = remoteDbHelper.getKeyTypes();

		remoteDbHelper.close();

		return key_types;

	}

	/**
	 * 获取所有DIY控制器
	 */
	public List<Remote> getDiyCtrs() {

		List<Remote> ctrs = remoteDbHelper.getDiyRemotes();

		remoteDbHelper.close();

		return ctrs;

	}
	
	
	/**
	 * 
	 * 获取数据库可编辑遥控器列表
	 */
	public List<Remote> getEditableCtrs() {

		List<Remote> ctrs = remoteDbHelper.getEditableRemotes();

		remoteDbHelper.close();

		return ctrs;

	}

	/**
	 * 
	 * 获取指定用户可上传的已DIY遥控器列表
	 */
	public List<Remote> getDiyRemotes(String uId) {

		List<Remote> ctrs = remoteDbHelper.getUploadableDiyedRemotes(uId);

		remoteDbHelper.close();

		return ctrs;
	}

	/**
	 * 
	 * 获取所有支持指定类型的遥控器模板。
	 */
	public List<RemoteModel> getRemoteModels(MachineType machineType) {

		List<RemoteModel> models = remoteDbHelper.getRemoteModels(machineType);
		remoteDbHelper.close();

		return models;
	}

	/**
	 * 
	 * 根据模板ID，获取遥控器模板
	 */
	public RemoteModel getRemoteModelById(String model_id) {

		RemoteModel model = remoteDbHelper.getRemoteModelById(model_id);
		remoteDbHelper.close();

		return model;
	}

	/**
	 * 
	 * 根据遥控器ID重新加载遥控器
	 */
	public Remote getReDiyedRemote(Remote remote) {

		Remote ctr = remoteDbHelper.getRemote(remote.getId());

		remoteDbHelper.close();

		return ctr;

	}

	/**
	 * Reuses the stored machine when getRealMachine finds one. Otherwise it inserts the passed
	 * machine first, so the remote row can reference its new id. In both cases the machine,
	 * machine id and new remote id are written back onto the passed remote.
	 */
	public void addNewDiyCtr(Remote remote, Machine machine) {

		Machine tmp = remoteDbHelper.getRealMachine(machine);

		if (tmp != null) {

			String tmp_id = tmp.getId();

			remote.setMachine(tmp);
			remote.setMachine_id(tmp_id);

			remote.setId(remoteDbHelper.addDiyRemote(remote, tmp));

		} else {

			String id = remoteDbHelper.addMachine(machine);
			machine.setId(id);

			remote.setMachine(machine);
			remote.setMachine_id(id);

			remote.setId(remoteDbHelper.addDiyRemote(remote, machine));
		}

		remoteDbHelper.close();
	}

	public RemoteModel getDefaultModel(MachineType machinetype, boolean diy_resolution_standard) {

		RemoteModel model = remoteDbHelper.getdDefalutModel(machinetype, diy_resolution_standard);

		remoteDbHelper.close();

		return model;
	}

	/**
	 * 
	 * 删除DIY遥控器。
	 */
	public boolean deleteDiyRemote(Remote remote) {

		boolean success = remoteDbHelper.deleteDiyRemote(remote);
		remoteDbHelper.close();

		return success;
	}

	public void updateAllSceneDefaultShow(List<Scene> scenes) {
		remoteDbHelper.updateSceneDefaultShow(scenes);
		remoteDbHelper.close();
	}

	public boolean checkExist(Remote remote, Machine machine) {
		boolean success = remoteDbHelper.checkExist(remote, machine);
		remoteDbHelper.close();

		return success;
	}

	/**
	 * replace is passed through to the helper; saveOrUpdateDownLoadedRemote calls this path on the
	 * helper with true.
	 */
	public void saveUser(User user, boolean replace) {

		remoteDbHelper.saveUser(user, replace);
		remoteDbHelper.close();

	}

	public User getUser() {

		User user = remoteDbHelper.getUser();
		remoteDbHelper.close();
		return user;
	}

	public void setRemoteUploaded(Remote ctr) {

		remoteDbHelper.setRemoteUploaded(ctr);
		remoteDbHelper.close();

	}

	/**
	 * 检查本地是否已存在该遥控器
	 */
	public String checkRemoteExsit(Remote remote) {

		// Returns the string the helper reads for this remote id. existController treats a null or
		// empty result as "not stored".
		String support_standard_version = remoteDbHelper.checkRemoteExsit(remote.getId());
		remoteDbHelper.close();

		return support_standard_version;
	}

	/**
	 * 添加或更新下载的遥控器信息
	 */
	public void saveOrUpdateDownLoadedRemote(Remote ctr) {

		// Two fixed model ids are rewritten to two other fixed ids before saving. The targets are
		// the same two template ids that fillRoomRemotePositions uses for TV and non-TV layouts.
		if (ctr.getModel_id().equals("c952ac6440734334b3c9338cf45119f9")) {
			ctr.setModel_id("3ec3b70802724cfe9e07a6ded347f9b7");
		} else if (ctr.getModel_id().equals("4523793fd4d641868eabf204209e752a")) {
			ctr.setModel_id("5189c5925d534f8f860d1ff2291d02e7");
		}

		// When isNiceLocalCloudRemote is true, only the remote's data is deleted and rewritten,
		// and its stored remote row, machine and author are kept. Otherwise the remote row and its
		// data are both deleted and written again from the downloaded object, along with its
		// machine.
		if (isNiceLocalCloudRemote(ctr)) {

			remoteDbHelper.deleteRemoteData(ctr);
			remoteDbHelper.saveDownloadedRemoteData(ctr);
		} else {

			remoteDbHelper.deleteRemote(ctr);
			remoteDbHelper.deleteRemoteData(ctr);

			remoteDbHelper.saveDownLoadCtrMachine(ctr.getMachine());
			remoteDbHelper.addDownLoadedRemote(ctr);
			remoteDbHelper.saveDownloadedRemoteData(ctr);

			Logger.d("DataBaseManager", "saveOrUpdateDownLoadedCtr.........saveAuthor...author="
					+ ctr.getAuthor());

			// The author row is saved, replacing any existing row, only when the author is
			// present, has a non-empty id other than User.defaultId, and is not the logged-in
			// user. The logged-in user's own row is left untouched.
			if (ctr.getAuthor() != null
					&& (ctr.getAuthor_id() != null && !ctr.getAuthor_id().equals(
							"") && !ctr.getAuthor_id().equals(User.defaultId))) {
				Logger.e("DataBaseManager", "saveOrUpdateDownLoadedCtr.........author.id="
						+ ctr.getAuthor().getId() + ",author.name=" + ctr.getAuthor().getNickName()
						+ ",author.email=" + ctr.getAuthor().getEmail());

				Logger.e("DataBaseManager", "saveOrUpdateDownLoadedCtr........保存到数据库");

				User cur_user = AppSettings.getInstance().getUser();

				if (cur_user == null || !ctr.getAuthor().getId().equals(cur_user.getId())) {
					remoteDbHelper.saveUser(ctr.getAuthor(), true);
				}
			}
		}

		remoteDbHelper.close();

	}

	public int getScenesCount() {

		int count = remoteDbHelper.getScenesCount();
		remoteDbHelper.close();
		return count;
	}

	public void updatePinYin() {

		remoteDbHelper.updatePinYin();
	}

	/**
	 * Sums the signal counts of all keys; a key with a null signal list adds nothing. ctr and its
	 * key list must be non-null.
	 */
	public int getRemoteInfrardCount(Remote ctr) {

		int num = 0;

		for (RemoteKey key : ctr.getKeys()) {
			if (key.getInfrareds() != null) {
				num += key.getInfrareds().size();
			}
		}

		return num;
	}

	/**
	 * 获取某个遥控器的校验次数
	 */
	public int getDevCheckedTimes(String remote_id) {

		int remoteCheckedTimes = remoteDbHelper.getDevCheckedTimes(remote_id);
		remoteDbHelper.close();

		return remoteCheckedTimes;

	}

	/**
	 * 保存一条遥控器校验记录。
	 */
	public void saveOrUpdateCheckRs(RemoteAdInfo ad_ctr) {

		remoteDbHelper.saveOrUpdateCheckRs(ad_ctr);
		remoteDbHelper.close();

	}

	/**
	 * 更新遥控器在本地保存的校验码
	 */
	public void updateLocalCheck(String remote_id) {

		remoteDbHelper.updateLocalCheck(remote_id);
		remoteDbHelper.close();

	}

	public Notice getLoacalSysNotice() {
		Notice sysNotice = remoteDbHelper.getLocalNotice();

		remoteDbHelper.close();
		return sysNotice;
	}

	public void saveSysNotice(Notice notice) {
		remoteDbHelper.saveSysNotice(notice);
		remoteDbHelper.close();
	}

	public boolean hasDev() {

		boolean hasDev = remoteDbHelper.hasFullPriceDev();

		remoteDbHelper.close();
		return hasDev;
	}

	/**
	 * 获取指定模板的按键显示位置信息。
	 */
	public Map<String, List<KeyPosition>> getModelPositions(String modelId, String screensize) {

		Map<String, List<KeyPosition>> allModelPositions = remoteDbHelper.getModelPositions(modelId,
				screensize);
		remoteDbHelper.close();

		return allModelPositions;
	}

	/**
	 * 
	 * 保存DIY遥控器
	 */
	public void saveDiy(Remote remote, boolean update) {

		// Saves an edited or new DIY remote. First the remote is bound to a machine: an equal
		// stored machine is reused; otherwise the remote's machine is inserted and its new id is
		// copied to both machine and remote. Then update chooses between rewriting an existing
		// remote and inserting a new one. In every path the source type becomes local_diy.
		String tmp_id = "";

		Machine tmpmahine = remoteDbHelper.getRealMachine(remote.getMachine());

		Logger.e("DataBaseManager", "saveDiy.....diyRemote.id=" + remote.getId()
				+ ",diyRemote.name=" + remote.getName());

		if (tmpmahine == null) {
			Logger.d("DataBaseManager", "saveDiy......................realMachine==null........");
			String new_machine_id = remoteDbHelper.addMachine(remote.getMachine());
			remote.getMachine().setId(new_machine_id);
			remote.setMachine_id(new_machine_id);
		} else {

			Logger.e("DataBaseManager", "saveDiy.............采用数据库已有电器信息.........realMachine==realMachine");

			String machine_id = tmpmahine.getId();
			remote.setMachine(tmpmahine);
			remote.getMachine().setId(machine_id);
			remote.setMachine_id(machine_id);

			Logger.w("DataBaseManager",
					"diyCtr.mahineName=" + remote.getMachine().getBrand()
							+ ",serialNumber=" + remote.getMachine().getSerialnumber()
							+ ",realmachine.remarks=" + tmpmahine.getRemarks() + ",real.brand="
							+ tmpmahine.getBrand());

		}

		if (update) {// 更新

			User user = AppSettings.getInstance().getUser();

			// Editing another author's remote while auto-login is on and no mender is recorded
			// forks it. Keys, signals and positions get new ids, the machine gets a fresh id, the
			// name is rebuilt, usage resets to 0, and the user becomes the mender.
			if (AppSettings.getInstance().isAutoLogin() &&
					user != null && !user.getId().equals(remote.getAuthor_id())
					&& (remote.getMender_id() == null
					|| remote.getMender_id().equals(""))) {

				Logger.e("DataBaseManager", "满足刷新id条件@@@@@@@@@@@@@@@@@@@@@@@@@@");

				Logger.d("DataBaseManager", "rebuildRemoteIDs..............."
						+ "remote=" + remote.getName());

				String old_remote_id = remote.getId();
				String old_machine_id = remote.getMachine_id();

				// The old remote and machine ids are captured before rebuildRemoteIDs replaces
				// them. Every database step below uses them to map old rows to new ones.
				RemoteUtils.rebuildRemoteIDs(remote);

				RemoteStateManager.getRemoteStateManager().setDisplayingRemote(remote);

				remote.setName(getRemoteName(remote));

				remote.setUsedTimes(0);
				remote.getMachine().setId(RemoteUtils.getUUID());
				remote.setMachine_id(remote.getMachine().getId());
				remote.setMender_id(user.getId());
				remote.setApp_version(app.getAppVersion());

				// The order is: save the new key data, save or update the machine against the old
				// machine id, delete the old remote row, repoint scene mappings from the old id to
				// the new remote, and finally update the remote row, passing the old id.
				remoteDbHelper.saveKeysAndInfraredsAndPositions(remote);

				remoteDbHelper.saveOrUpdateMachine(remote.getMachine(), old_machine_id);

				remoteDbHelper.deleteRemote(old_remote_id);
				remoteDbHelper.update_scene_controller(old_remote_id, remote);

				remote.setCtr_source_type(RemoteSourceType.local_diy.value());

				RemoteStateManager.getRemoteStateManager().updateSceneRemote(old_remote_id, remote);

				remoteDbHelper.updateDiyRemote(remote, old_remote_id);

				// Air conditioner remotes on multi-model templates also have their air state in
				// RemoteStateManager moved from the old id to the new one.
				if (remote.getMachine().getMachineType() == MachineType.air_conditioner
						&& remote.getModel().isMultiModel()) {
					RemoteStateManager.getRemoteStateManager().refrashAirRemoteState(old_remote_id,
							remote.getId());
				}

			} else {

				// No fork here: the remote keeps its ids. An empty mender id gets a fixed marker
				// value when auto-login is off and stays empty when it is on. Only the remote row
				// and its keys and signals are rewritten; positions are not saved on this path.
				Logger.d("DataBaseManager", "未登陆，不满足刷新id条件................."
						+ "标记此遥控器已被更新，登陆时刷新“修改者ID”");

				remote.setCtr_source_type(RemoteSourceType.local_diy.value());

				if (remote.getMender_id() == null || remote.getMender_id().equals("")) {

					if (!AppSettings.getInstance().isAutoLogin()) {

						Logger.w("DataBaseManager",
								"saveDiy...................." + "空的编辑者id,登陆时要刷新真实的作者id");
						remote.setMender_id("00000111112222233333444445555566");
					} else {
						remote.setMender_id("");
					}

				}

				remoteDbHelper.updateDiyRemote(remote);
				remoteDbHelper.saveKeysAndInfrareds(remote);

			}

			Logger.w("DataBaseManager", "saveDiy........recover=" + update + ",要覆盖");

		} else {

			Logger.w("DataBaseManager", "saveDiy........recover=" + update + ",新增");

			// New remote: the insert returns its id, which is set on the remote before keys,
			// signals and positions are saved, so those rows reference it.
			remote.setCtr_source_type(RemoteSourceType.local_diy.value());

			tmp_id = remoteDbHelper.addDiyRemote(remote, tmpmahine);

			remote.setId(tmp_id);

			remoteDbHelper.saveKeysAndInfraredsAndPositions(remote);

		}

		Logger.e("DataBaseManager",
				"saveDiy.....new_remote_id=" + tmp_id + "...diyRemote.name="
						+ remote.getName() + ",diyRemote.note=" + remote.getNote());

		remoteDbHelper.close();

	}

	/**
	 * 
	 * 从一组按键中，检查是否包含有记忆键，将找到的记忆键单独取出作为一个列表返回。
	 */
	public List<RemoteKey> getMemoryKeys(List<RemoteKey> keys) {

		// Picks only memorykey_one and memorykey_two; plain memorykey keys are not returned. The
		// order follows the input list, which must be non-null.
		List<RemoteKey> memory_keys = new ArrayList<RemoteKey>();

		for (RemoteKey key : keys) {

			if (key.getKeyType() == KeyType.memorykey_one || key.getKeyType() == KeyType.memorykey_two) {

				memory_keys.add(key);
			}

		}

		return memory_keys;
	}

	/**
	 * Builds an unsaved key with a dash-free random UUID id, the type's display name, remarks of a
	 * single space, and one empty signal bound to the key id and type, so the key has a signal
	 * slot from the start.
	 */
	public RemoteKey getEmptyKey(KeyType keyType, Remote remote_, Context context_) {

		RemoteKey remoteKey = new RemoteKey();
		remoteKey.setKeyType(keyType);
		remoteKey.setName(RemoteUtils.getKeyName(keyType));

		remoteKey.setId(UUID.randomUUID().toString().replace("-", ""));
		remoteKey.setController_id(remote_.getId());

		List<Infrared> infrareds = new ArrayList<Infrared>();
		Infrared infrared = Infrared.buildEmptyInfrared();
		infrared.setKey_id(remoteKey.getId());
		infrared.setKeyType(keyType);
		infrareds.add(infrared);

		remoteKey.setInfrareds(infrareds);

		remoteKey.setRemarks(" ");

		return remoteKey;

	}

	public boolean isCheapDev() {

		return !remoteDbHelper.hasFullPriceDev();

	}

	public boolean hasEmptyDiys() {

		boolean hasEmptyDiys = remoteDbHelper.has_empty_diy_or_edit_controllers();

		remoteDbHelper.close();

		return hasEmptyDiys;
	}

	/**
	 * 在登陆后检查并修复遥控器信息，包括遥控器id刷新，遥控器名字根据新的信息修复。
	 */
	public void refrash_remotes_after_login() {

		// After login, forks each remote the helper returns as needing a refresh whose author
		// differs from the logged-in user, using the same steps as saveDiy, and repoints widget
		// remote ids. It then rebuilds widgets and reloads all scenes into RemoteStateManager. The
		// logged-in user must be set, because its id is read for every remote.
		Logger.d("DataBaseManager",
				"refrash_remotes_after_login..........."
						+ "##############################################################################################################################....");

		remoteDbHelper.refrash_empty_user_diy();

		List<Remote> allDiyCtrs = remoteDbHelper.getNeedRefrashRemotes();

		Logger.d("DataBaseManager", "refrash_remotes_after_login.............."
				+ "ctrs.size=" + allDiyCtrs.size());

		User user = AppSettings.getInstance().getUser();

		for (Remote ctr : allDiyCtrs) {

			Logger.d("DataBaseManager", "refrash_remotes_after_login....."
					+ "VariableManager.getInstance().getUser()="
					+ user + "...ctr.name="
					+ ctr.getName() + ",ctr.mender_id=" + ctr.getMender_id()
					+ ",ctr.author_id=" + ctr.getAuthor().getNickName());

			// Only remotes whose author id is non-null and differs from the user's are forked; all
			// others are left as loaded.
			if (ctr.getAuthor_id() != null && !ctr.getAuthor_id().equals(user.getId())) {

				String old_remote_id = ctr.getId();
				String old_machine_id = ctr.getMachine_id();

				RemoteUtils.rebuildRemoteIDs(ctr);

				RemoteStateManager.getRemoteStateManager().setDisplayingRemote(ctr);

				ctr.setName(getRemoteName(ctr));

				ctr.setUsedTimes(0);
				ctr.getMachine().setId(RemoteUtils.getUUID());
				ctr.setMachine_id(ctr.getMachine().getId());
				ctr.setMender_id(user.getId());
				ctr.setApp_version(app.getAppVersion());

				remoteDbHelper.saveKeysAndInfraredsAndPositions(ctr);
				remoteDbHelper.saveOrUpdateMachine(ctr.getMachine(), old_machine_id);
				remoteDbHelper.deleteRemote(old_remote_id);
				remoteDbHelper.update_scene_controller(old_remote_id, ctr);
				ctr.setCtr_source_type(RemoteSourceType.local_diy.value());

				remoteDbHelper.updateDiyRemote(ctr, old_remote_id);

				if (ctr.getMachine().getMachineType() == MachineType.air_conditioner
						&& ctr.getModel().isMultiModel()) {
					RemoteStateManager.getRemoteStateManager().refrashAirRemoteState(old_remote_id,
							ctr.getId());
				}

				// Widget settings that still refer to the old id are moved to the new one, so
				// widgets find the forked remote.
				AppSettings.getInstance().refrashWidgetRemoteId(old_remote_id, ctr.getId());

			}

		}

		// Widgets are cleared and rebuilt only after all forks, so they load remotes under their
		// new ids.
		WidgetSendHelper.getInstance(). clean();
		WidgetSendHelper.getInstance(). initWidgetRemotes();

		// getAllScenes is called again so the in-memory scenes carry the ids just written.
		RemoteStateManager.getRemoteStateManager().setScenes(getAllScenes());

		remoteDbHelper.close();

	}

	public User getLastLoginUser() {
		User user = remoteDbHelper.getLastLoginUser();

		remoteDbHelper.close();

		return user;
	}

	/**
	 * Applies fillDefaultPositions to every remote of the scene; the scene's remote list must be
	 * non-null.
	 */
	public void fillPositions(Scene scene) {

		for (Remote remote : scene.getRemotes()) {
			fillDefaultPositions(remote);
		}

	}

	/**
	 * 填充默认按键坐标。
	 */
	public void fillDefaultPositions(Remote remote) {

		// Fills key positions from the remote's model template. When shouldUseDefaultPositions is
		// true, every key gets template positions. Otherwise only Favorites, Numbers and Custom
		// keys without positions get them, and memory keys are left alone. The remote's machine
		// must be set, because shouldUseDefaultPositions may read its type.
		if (remote == null || remote.getKeys() == null || remote.getKeys().isEmpty()) {
			return;
		}

		if (modelPositionCache == null) {
			modelPositionCache = new HashMap<String, Map<String, List<KeyPosition>>>();
		}

		boolean useDefaultModel = shouldUseDefaultPositions(remote);

		// A model's positions are read from the database once, then served from
		// modelPositionCache.
		Map<String, List<KeyPosition>> tmpModelPositions = modelPositionCache.get(remote.getModel_id());

		if (tmpModelPositions == null) {
			tmpModelPositions = getModelPositions(remote.getModel_id(),
					ScreenAdapter.getScreenAdapter().getRatiograde());
			modelPositionCache.put(remote.getModel_id(), tmpModelPositions);
		}

		// Fresh lists are built per key type, so keys never hold the cached list objects and null
		// entries are dropped. The KeyPosition objects themselves are still shared with the cache
		// and with other remotes on the same model.
		Map<String, List<KeyPosition>> allModelPositions = new HashMap<String, List<KeyPosition>>();

		// 复制各坐标列表
		Set<Entry<String, List<KeyPosition>>> entrySet = tmpModelPositions.entrySet();
		if (entrySet != null) {
			for (Entry<String, List<KeyPosition>> e : entrySet) {
				if (e != null && e.getValue() != null) {
					List<KeyPosition> positions = new ArrayList<KeyPosition>();
					for (KeyPosition pos : e.getValue()) {
						if (pos != null) {
							positions.add(pos);
						}
					}
					allModelPositions.put(e.getKey(), positions);
				}
			}
		}

		Logger.e("DataBaseManager",
				"fillDefaultPositions..........."
						+ "加载默认模板坐标.............." + "tmpModelPositions.size="
						+ allModelPositions.size());
		for (RemoteKey key : remote.getKeys()) {
			// Null remarks become empty, so a memory key without remarks looks up its bare type
			// value.
			String keyName = key.getRemarks();
			if (keyName == null) {
				keyName = "";
			}

			// Memory keys are looked up by type value followed by remarks: a memorykey with
			// remarks "A" uses its value plus "A". Other keys use the type value alone. A missing
			// entry sets the key's positions to null.
			if (key.getKeyType() == KeyType.memorykey) {

				if (useDefaultModel) {
					key.setPositions(allModelPositions.get(key.getKeyType().value()
							+ keyName));

				}

			} else {

				if (useDefaultModel) {

					key.setPositions(allModelPositions.get(key.getKeyType().value() + ""));

				} else {

					if ((key.getPositions() == null || key.getPositions().size() == 0)
							&& (key.getKeyType() == KeyType.Favorites
									|| key.getKeyType() == KeyType.Numbers || key
									.getKeyType() == KeyType.Custom)) {
						key.setPositions(allModelPositions.get(key.getKeyType().value() + ""));
					}

				}

			}

		}

		remote.getMachine().getMachineType();

	}

	/**
	 * When shouldUseDefaultPositions holds, replaces every key's positions with those of a fixed
	 * template. TV remotes then get any missing memorykey_one or memorykey_two keys added. Remotes
	 * of machine type other are laid out on a generated grid instead. The remote must have a
	 * machine and a non-null key list.
	 */
	public void fillRoomRemotePositions(Remote ctr) {

		boolean useDefaultModel = shouldUseDefaultPositions(ctr);

		if (useDefaultModel) {

			Logger.e("DataBaseManager", "repairPositions..........." + "ctr.keys.size="
					+ ctr.getKeys().size() + ",ctr.id=" + ctr.getId());

			// One fixed template id serves TV machines and another serves all other types. These
			// are the same ids saveOrUpdateDownLoadedRemote maps to.
			String modelId = null;
			if (ctr.getMachine().getMachineType() == MachineType.tv) {
				modelId = "3ec3b70802724cfe9e07a6ded347f9b7";
			} else {
				modelId = "5189c5925d534f8f860d1ff2291d02e7";
			}

			Map<String, List<KeyPosition>> allModelPositions = getModelPositions(modelId,
					ScreenAdapter.getScreenAdapter().getRatiograde());

			Logger.e("DataBaseManager",
					"repairPositions..........." + "加载默认模板坐标.............."
							+ "allModelPositions.size=" + allModelPositions.size());

			for (RemoteKey key : ctr.getKeys()) {
				String keyName = key.getRemarks();
				if (keyName == null) {
					keyName = "";
				}

				if (key.getKeyType() == KeyType.memorykey) {

					key.setPositions(allModelPositions.get(key.getKeyType().value()
							+ keyName));

				} else {

					key.setPositions(allModelPositions.get(key.getKeyType().value() + ""));

				}

			}

			Logger.e("DataBaseManager",
					"get_resolution_string="
							+ ScreenAdapter.getScreenAdapter().getRatiograde());
			Logger.e("DataBaseManager", "ctr.machineType=" + ctr.getMachine().getMachineType()
					+ ",ctr.appversion=" + ctr.getAppVersion());

			if (ctr.getMachine().getMachineType() == MachineType.tv) {

				Logger.e("DataBaseManager", "补全记忆键..........");

				List<RemoteKey> memory_keys = getMemoryKeys(ctr.getKeys());

				// With no memory keys, both are created empty and placed from the template. With
				// both already present, nothing is added.
				if (memory_keys.size() == 0) {
					Logger.e("DataBaseManager", "需要补两个记忆键..........");

					RemoteKey original_key_one = getEmptyKey(KeyType.memorykey_one, ctr,
							context);
					RemoteKey original_key_two = getEmptyKey(KeyType.memorykey_two, ctr,
							context);

					original_key_one.setPositions(allModelPositions.get(original_key_one
							.getKeyType().value() + ""));
					original_key_two.setPositions(allModelPositions.get(original_key_two
							.getKeyType().value() + ""));

					ctr.getKeys().add(original_key_one);

					ctr.getKeys().add(original_key_two);

				} else if (memory_keys.size() == 1) {

					Logger.e("DataBaseManager", "需要补一个记忆键..........");

					RemoteKey memory_key_exsit = memory_keys.get(0);

					// With one present, the missing key copies each of the existing key's
					// positions shifted by 4 columns. memorykey_two sits 4 columns right of
					// memorykey_one, so column 10 becomes 14; memorykey_one sits 4 columns left of
					// memorykey_two. Row, screen, size and orientation are copied unchanged.
					if (memory_key_exsit.getKeyType() == KeyType.memorykey_one) {

						Logger.e("DataBaseManager", "需要补的是记忆键2..........");

						RemoteKey memory_key_two = getEmptyKey(KeyType.memorykey_two, ctr, context);

						List<KeyPosition> key_positions = new ArrayList<KeyPosition>();

						for (KeyPosition pos : memory_key_exsit.getPositions()) {

							KeyPosition position = new KeyPosition();
							position.setClmn(pos.getClmn() + 4);
							position.setKey_id(pos.getKey_id());
							position.setRow(pos.getRow());
							position.setScreenNum(pos.getScreenNum());
							position.setSize(pos.getSize());
							position.setVerOrHoz(pos.getVerOrHoz());
							position.setRemarks("");
							key_positions.add(position);

						}

						memory_key_two.setPositions(key_positions);

						ctr.getKeys().add(memory_key_two);

					} else {

						Logger.e("DataBaseManager", "需要补的是记忆键1..........");

						RemoteKey memory_key_one = getEmptyKey(KeyType.memorykey_one, ctr, context);

						List<KeyPosition> key_positions = new ArrayList<KeyPosition>();

						for (KeyPosition pos : memory_key_exsit.getPositions()) {

							KeyPosition position = new KeyPosition();
							position.setClmn(pos.getClmn() - 4);
							position.setKey_id(pos.getKey_id());
							position.setRow(pos.getRow());
							position.setScreenNum(pos.getScreenNum());
							position.setSize(pos.getSize());
							position.setVerOrHoz(pos.getVerOrHoz());
							position.setRemarks("");
							key_positions.add(position);

						}

						memory_key_one.setPositions(key_positions);

						ctr.getKeys().add(memory_key_one);

					}

				}
			} else if (ctr.getMachine().getMachineType() == MachineType.other) {

				fillOtherDevicePositions(ctr);

			}
		}

	}

	/**
	 * Lays keys on a three-column grid on screen 1 and moves the first Custom key to the end. The
	 * number of rows comes from the screen height in layout cells: (screenHeight / cellWidth - 9)
	 * / 5. The grid has row_num * 3 slots, and the last slot is kept for Custom. For example,
	 * height 1920 and cell width 40 give (48 - 9) / 5 = 7 rows and 21 slots, so indexes 0 to 19
	 * are placed and Custom takes slot 20.
	 */
	private void fillOtherDevicePositions(Remote ctr) {

		if (ctr == null || ctr.getKeys() == null) {
			return;
		}

		if (ctr.getKeys().size() == 0) {
			return;
		}

		int layoutcellwidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		int row_num = (ScreenAdapter.screenHeight / layoutcellwidth - 9) / 5;

		int key_size = ctr.getKeys().size();
		int no_custom_key_count = row_num * 3;

		// 将Custom键移到最后
		RemoteKey tmp = null;
		// The removal inside the for-each is followed at once by break, so the iterator is never
		// advanced over the changed list.
		for (RemoteKey remoteKey : ctr.getKeys()) {
			if (remoteKey.getKeyType() == KeyType.Custom) {
				ctr.getKeys().remove(remoteKey);
				tmp = remoteKey;
				break;
			}
		}

		if (tmp != null) {
			ctr.getKeys().add(tmp);
		}

		for (int i = 0; i < key_size; i++) {

			RemoteKey remoteKey = ctr.getKeys().get(i);

			if (i < no_custom_key_count - 1 && remoteKey.getKeyType() != KeyType.Custom) {

				List<KeyPosition> positions = new ArrayList<KeyPosition>();
				KeyPosition position = new KeyPosition();
				position.setKey_id(remoteKey.getId());
				position.setScreenNum(1);

				// Converts a slot to cell coordinates: row = r*4 + (r+1) and column = (c+1)*3 +
				// c*4. Slot 0 lands at row 1, column 3; slot 4 (r=1, c=1) at row 6, column 10;
				// slot 2 at column 17.
				int tmp_row = i / 3;
				int tmp_clmn = i % 3;
				position.setRow(tmp_row * 4 + (tmp_row + 1) * 1);
				position.setClmn((tmp_clmn + 1) * 3 + tmp_clmn * 4);

				positions.add(position);
				remoteKey.setPositions(positions);

			} else {

				// Non-Custom keys beyond the grid get no new positions. Custom always takes the
				// last slot: with 21 slots, slot 20 gives row 6*4 + 7 = 31 and column 17.
				if (remoteKey.getKeyType() == KeyType.Custom) {

					List<KeyPosition> positions = new ArrayList<KeyPosition>();
					KeyPosition position = new KeyPosition();

					int tmp_row = (no_custom_key_count - 1) / 3;
					int tmp_clmn = (no_custom_key_count - 1) % 3;

					position.setKey_id(remoteKey.getId());
					position.setScreenNum(1);
					position.setRow(tmp_row * 4 + (tmp_row + 1) * 1);
					position.setClmn((tmp_clmn + 1) * 3 + tmp_clmn * 4);

					positions.add(position);
					remoteKey.setPositions(positions);

				}

			}

		}

	}

	/**
	 * Returns true when the remote's layout resolution is set, the screen adapter does not treat
	 * it as local, and the machine is neither other nor ir_switch. Otherwise returns true only if
	 * no key carries any position, so an empty key list gives true. A null remote or key list
	 * gives false.
	 */
	private boolean shouldUseDefaultPositions(Remote remote) {

		if (remote == null || remote.getKeys() == null) {
			return false;
		}

		Logger.d("DataBaseManager", "useDefaultModel..............."
				+ "判断遥控器是否填充坐标....remote.getDiyResolution() = "
				+ remote.getDiyResolution());

		if (remote.getDiyResolution() != null
				&& !ScreenAdapter.getScreenAdapter().is_local_resolution(remote.getDiyResolution())
				&& remote.getMachine().getMachineType() != MachineType.other
				&& remote.getMachine().getMachineType() != MachineType.ir_switch) {

			Logger.w("DataBaseManager", "useDefaultModel..............."
					+ "判断遥控器是否填充坐标...不是其他、红外开关的电器类型，分辨率不是当前手机分辨率。。。强制采用标准坐标");
			return true;
		}

		for (RemoteKey key : remote.getKeys()) {
			// 如果图标按键包含有位置信息，则不用默认模板
			if (key.getPositions() != null && key.getPositions().size() > 0) {
				return false;
			}
		}
		return true;
	}

	public List<Brand> getSelectionBrands(MachineType type) {

		Logger.d("DataBaseManager", "getSelectionBrands...........");

		List<Brand> brands = remoteDbHelper.getSelectionBrands(type);

		remoteDbHelper.close();

		return brands;

	}

	public Brand getDefaultBrand(MachineType type) {
		Logger.d("DataBaseManager", "getSelectionBrands...........");
		Brand brand = remoteDbHelper.getDefaultBrand(type);
		remoteDbHelper.close();
		return brand;
	}

	public Brand getBrand(String brand_number) {
		Logger.d("DataBaseManager", "getBrand..........." + "brand_number = " + brand_number);

		Brand brand = remoteDbHelper.getBrand(brand_number);
		remoteDbHelper.close();

		return brand;
	}

	/**
	 * True when the helper returns a non-null, non-empty string for the id.
	 */
	public boolean existController(String controller_id) {

		String exsit_controller = remoteDbHelper.checkRemoteExsit(controller_id);
		remoteDbHelper.close();

		return !(exsit_controller == null || exsit_controller.equals(""));
	}

	/**
	 * Creates nine blank memorykey keys with remarks A to I; only the first gets the localized
	 * default display text. The letters become part of the template lookup key in
	 * fillDefaultPositions.
	 */
	public List<RemoteKey> getDefaultNavigationKeys(Remote remote) {

		List<RemoteKey> memory_keys = new ArrayList<RemoteKey>();

		RemoteKey key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "A");
		key.setDisplayText(context.getString(R.string.memory_key_default_name));
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "B");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "C");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "D");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "E");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "F");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "G");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "H");
		memory_keys.add(key);

		key = getEmptyKey(KeyType.memorykey, remote, context);
		key.setRemarks("" + "I");
		memory_keys.add(key);

		return memory_keys;

	}

	/**
	 * Appends the nine default memory keys to each TV and set-top-box remote the helper selects,
	 * then saves all of them in one call.
	 */
	public void fill_9_memory_keys() {

		List<Remote> tvControllers = remoteDbHelper.getNeedFilled9MemoryKeysTVControllers();
		for (Remote ctr : tvControllers) {
			List<RemoteKey> keys = getDefaultNavigationKeys(ctr);
			ctr.getKeys().addAll(keys);
		}

		List<Remote> stbControllers = remoteDbHelper.getNeedFilled9MemoryKeysSTBControllers();
		for (Remote ctr : stbControllers) {
			List<RemoteKey> keys = getDefaultNavigationKeys(ctr);
			ctr.getKeys().addAll(keys);
		}

		List<Remote> controllers = new ArrayList<Remote>();
		controllers.addAll(tvControllers);
		controllers.addAll(stbControllers);
		remoteDbHelper.save9Memorykeys(controllers);

		remoteDbHelper.close();

	}

	public List<User> getShadowUsers(int limit) {

		List<User> shadow_users = remoteDbHelper.getShadowUsers(limit);

		remoteDbHelper.close();

		return shadow_users;
	}

	public int getLocalZazaVolumeSetting() {
		int volume = remoteDbHelper.getLocalZazaVolumeSetting();
		remoteDbHelper.close();
		return volume;
	}

	public void saveUserVolumeSetting(int volume) {

		remoteDbHelper.saveUserVolumeSetting(volume);
		remoteDbHelper.close();

	}

	public boolean existDiyedMachine(Machine machine) {
		boolean existed = remoteDbHelper.existDiyedMachine(machine);
		remoteDbHelper.close();

		return existed;
	}

	/**
	 * 根据遥控器相关信息，匹配当前界面语言，获取展示名字。
	 */
	public String getRemoteName(Remote ctr) {

		// Builds the localized brand, the machine type name and the serial number; brand "X", type
		// "TV", serial "55A" give "X TV 55A". Type other uses the machine remarks instead of the
		// type name, with no space after the brand. A missing brand becomes the text null, and a
		// missing machine makes the base name just null. The author's nickname is appended in
		// parentheses only for non-default remotes with a real author id, giving "X TV 55A (Bob)".
		// A missing author appends " (null)".
		String ctrName = "";

		if (ctr == null) {
			return ctrName;
		}

		Language language = Language.getLocalLangue();

		Logger.d("DataBaseManager",
				"getControllerName.........########.........." + "ctr.author.name="
						+ (ctr.getAuthor() == null ? "NULL" : ctr.getAuthor().getNickName()));

		if (ctr.getMachine() == null) {
			ctrName = "null";
		} else if (ctr.getMachine().getBrand() == null) {

			if (ctr.getMachine().getMachineType() != MachineType.other) {
				ctrName = "null " + RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()) + " "
						+ ctr.getMachine().getSerialnumber();
			} else {
				ctrName = "null " + ctr.getMachine().getRemarks() + " " + ctr.getMachine().getSerialnumber();
			}

		} else {

			if (ctr.getMachine().getMachineType() != MachineType.other) {
				ctrName = ctr.getMachine().getBrand().getLocalBrand(language) + " "
						+ RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()) + " "
						+ ctr.getMachine().getSerialnumber();
			} else {
				ctrName = ctr.getMachine().getBrand().getLocalBrand(language) + ctr.getMachine().getRemarks() + " "
						+ ctr.getMachine().getSerialnumber();
			}

		}

		if (ctr.getAuthor() == null) {
			ctrName += " (null)";

		} else {
			if (ctr.getCtr_source_type() != RemoteSourceType._default.value() && ctr.getAuthor_id() != null
					&& !ctr.getAuthor_id().equals("") && !ctr.getAuthor_id().equals(User.defaultId)) {
				ctrName += " (" + ctr.getAuthor().getNickName() + ")";
			}
		}

		Logger.d("DataBaseManager", "getControllerName.................ctrName="
				+ ctrName);

		return ctrName;

	}

	/**
	 * 获取遥控器名字，不包括作者信息
	 */

	public String getRemoteNameWithoutAuthor(Remote ctr, Language language) {

		// Same base naming as getRemoteName, without the author suffix and with the brand language
		// passed in instead of the device language.
		String ctrName = "";

		if (ctr == null) {
			return ctrName;
		}

		Logger.d("DataBaseManager",
				"getControllerName.........########.........." + "ctr.author.name="
						+ (ctr.getAuthor() == null ? "NULL" : ctr.getAuthor().getNickName()));

		if (ctr.getMachine() == null) {
			ctrName = "null";
		} else if (ctr.getMachine().getBrand() == null) {

			if (ctr.getMachine().getMachineType() != MachineType.other) {
				ctrName = "null " + RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()) + " "
						+ ctr.getMachine().getSerialnumber();
			} else {
				ctrName = "null " + ctr.getMachine().getRemarks() + " " + ctr.getMachine().getSerialnumber();
			}

		} else {

			if (ctr.getMachine().getMachineType() != MachineType.other) {
				ctrName = ctr.getMachine().getBrand().getLocalBrand(language) + " "
						+ RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()) + " "
						+ ctr.getMachine().getSerialnumber();
			} else {
				ctrName = ctr.getMachine().getBrand().getLocalBrand(language) + ctr.getMachine().getRemarks() + " "
						+ ctr.getMachine().getSerialnumber();
			}

		}

		Logger.d("DataBaseManager", "getControllerName.................ctrName="
				+ ctrName);

		return ctrName;

	}

	/**
	 * Uses simplified Chinese brand names whatever the device language is.
	 */
	public String getRemoteNameWithoutAuthor(Remote ctr) {

		return getRemoteNameWithoutAuthor(ctr, Language.SIMPLIFIED_CHINESE);
	}

	/**
	 * 更新机器品牌
	 */
	public void updateMachineBrand(Brand brand, Machine real_machine) {

		// A null brand only logs and returns, without touching the database.
		if (brand == null) {
			Logger.w("DataBaseManager",
					"resetControllerBrand.................重置品牌编号的遥控器集合为空");
			return;
		} else {

			remoteDbHelper.updateBrand(brand, real_machine);
			remoteDbHelper.close();
		}

	}

	public List<Remote> loadRemotes(List<String> remote_ids, boolean above_standard) {

		List<Remote> remotes = remoteDbHelper.loadRemotes(remote_ids, above_standard);

		remoteDbHelper.close();

		return remotes;
	}

	public List<Scene> loadScenes() {

		// Builds scenes from the scene-remote mapping rows. Remote ids are collected without
		// duplicates, loaded in one call, and then each scene receives clones from
		// getMappingRemotes.
		List<Scene> scenes = remoteDbHelper.getAllScene();

		List<SceneRemote> scene_remote_mappings = remoteDbHelper.getSceneRemoteMappings();

		Logger.d("DataBaseManager", "loadScenes.........." + "@@@@@@@@@.............."
				+ "scene_remote_mappings.size=" + scene_remote_mappings.size());

		List<String> all_remote_ids = new ArrayList<String>();

		for (SceneRemote scene_remote : scene_remote_mappings) {

			// Keeps each remote id once, in the order it first appears.
			if (!all_remote_ids.contains(scene_remote.getController_id())) {

				all_remote_ids.add(scene_remote.getController_id());
			}

		}

		List<Remote> remotes = remoteDbHelper.loadRemotes(all_remote_ids, false);

		for (Scene scene : scenes) {

			List<Remote> mapping_remotes = getMappingRemotes(scene, remotes, scene_remote_mappings);

			scene.setRemotes(mapping_remotes);
		}

		return scenes;
	}

	/**
	 * For each mapping of this scene, the first loaded remote with the mapped id is cloned and
	 * given the mapping's style, so scenes sharing a remote hold separate objects with their own
	 * styles. The order follows the mapping list, and mappings with no loaded remote are skipped.
	 */
	private List<Remote> getMappingRemotes(Scene scene, List<Remote> remotes,
			List<SceneRemote> scene_remote_mappings) {

		Logger.d("DataBaseManager",
				"##################........getMappingRemotes............." + "allRemotes.size="
						+ remotes.size());

		List<Remote> mapping_remotes = new ArrayList<Remote>();

		for (SceneRemote mapping : scene_remote_mappings) {

			if (scene.getId().equals(mapping.getScene_id())) {

				for (Remote ctr : remotes) {

					if (ctr.getId().equals(mapping.getController_id())) {

						Remote mapping_remote = ctr.clone();
						mapping_remote.setStyle(mapping.getStyle());

						mapping_remotes.add(mapping_remote);
						break;
					}

				}

			}

		}

		Logger.d("DataBaseManager",
				"##################........getMappingRemotes............." + "mapping_remotes.size="
						+ mapping_remotes.size());

		return mapping_remotes;
	}

	public boolean checkNeedDowloadRemote(String remote_id) {

		boolean need = remoteDbHelper.checkNeedDowloadRemote(remote_id);
		remoteDbHelper.close();

		return need;

	}

	public void deleteLocalSettings() {

		remoteDbHelper.deleteLocalSettings();
		remoteDbHelper.close();

	}

	/**
	 * Writes each scene and then its remote mappings; null or empty input does nothing. The id
	 * returned by addScene is not assigned here, so the mappings use whatever id each scene
	 * already has.
	 */
	public void saveSettings(List<Scene> scenes) {

		if (scenes == null || scenes.size() == 0) {
			return;
		}

		for (Scene scene : scenes) {

			remoteDbHelper.addScene(scene);

			if (scene.getRemotes() != null) {
				for (Remote remote : scene.getRemotes()) {
					remoteDbHelper.addRemoteToScene(scene, remote);

				}
			}

		}

		remoteDbHelper.close();

	}

	public List<Remote> getUploadableRemotes() {

		List<Remote> remotes = remoteDbHelper.getUploadableRemotes();

		remoteDbHelper.close();

		return remotes;
	}

	public void fillBrandPinyin() {

		remoteDbHelper.fillBrandPinyin();
		remoteDbHelper.close();
	}

	public void tmpChangeRemoteState(String remote_id) {

		remoteDbHelper.tmpChangeRemoteState(remote_id);
		remoteDbHelper.close();

	}

	public void saveTvChannels(List<Channel> channels) {

		tvDbHelper.saveTvChannels(channels);
		tvDbHelper.close();
	}

	/**
	 * Never returns null: a null result from the helper becomes an empty list.
	 */
	public List<Channel> loadAllChannels() {

		List<Channel> channels = tvDbHelper.loadAllChannels();

		if (channels == null) {
			channels = new ArrayList<Channel>();
		}

		tvDbHelper.close();

		return channels;
	}

	public List<Channel> loadALlDefaultEnableChannels() {

		List<Channel> channels = tvDbHelper.loadALlDefaultEnableChannels();

		if (channels == null) {
			channels = new ArrayList<Channel>();
		}

		tvDbHelper.close();

		return channels;
	}

	public List<ChannelNum> getChannelNumRef(int tv_id, int room_id) {

		List<ChannelNum> channel_nums_ref = tvDbHelper.getChannelNumRef(tv_id, room_id);
		tvDbHelper.close();

		return channel_nums_ref;

	}

	public List<RoomConfig> getRoomConfigs() {

		List<RoomConfig> room_configs = tvDbHelper.getConfigs();
		tvDbHelper.close();

		return room_configs;

	}

	public RoomConfig getRoomConfig(int room_id) {
		RoomConfig roomConfig = tvDbHelper.getConfig(room_id);
		tvDbHelper.close();

		return roomConfig;
	}

	public List<Province> getProvinces() {

		List<Province> provinces = tvDbHelper.getProvinces();
		tvDbHelper.close();

		return provinces;

	}

	public List<City> getCities(int provinceId) {

		List<City> cities = tvDbHelper.getCities(provinceId);
		tvDbHelper.close();

		return cities;
	}

	public void saveRoomConfig(RoomConfig config) {

		tvDbHelper.saveRoomConfig(config);
		tvDbHelper.close();

	}

	public void enableRoomConfig(RoomConfig config) {

		tvDbHelper.enableRoomConfig(config);

		tvDbHelper.close();

	}

	public RoomConfig getEnableRoomConfig() {

		RoomConfig config = tvDbHelper.getEnableRoomConfig();
		tvDbHelper.close();
		return config;
	}

	public void deleteRoomConfig(RoomConfig roomConfig) {

		tvDbHelper.deleteRoomConfig(roomConfig);

		tvDbHelper.close();

	}

	public List<Remote> getLocalRemotes() {

		List<Remote> remotes = new ArrayList<Remote>();

		List<Remote> usingRemotes = remoteDbHelper.getUsingRemotes();
		List<Remote> notUsingRemotes = remoteDbHelper.getNotUsingRemotes();

		if (usingRemotes != null) {
			remotes.addAll(usingRemotes);
		}

		if (notUsingRemotes != null) {
			remotes.addAll(notUsingRemotes);
		}

		// Machines and users are read for whole tables and matched to remotes by id in memory; an
		// id with no match leaves null.
		Map<String, Machine> machineMap = remoteDbHelper.getAllMachines();

		Map<String, User> userMap = remoteDbHelper.getAllUser();

		for (Remote remote : remotes) {
			remote.setMachine(machineMap.get(remote.getMachine_id()));
			remote.setAuthor(userMap.get(remote.getAuthor_id()));
		}

		return remotes;
	}

	/**
	 * Same matching as getLocalRemotes, limited to the in-use TV or set-top-box remotes the helper
	 * returns.
	 */
	public List<Remote> getTvOrSTBRemotes() {
		List<Remote> remotes = new ArrayList<Remote>();

		List<Remote> usingRemotes = remoteDbHelper.getUsingTvOrSTBRemotes();

		if (usingRemotes != null) {
			remotes.addAll(usingRemotes);
		}

		Map<String, Machine> machineMap = remoteDbHelper.getAllMachines();

		Map<String, User> userMap = remoteDbHelper.getAllUser();

		for (Remote remote : remotes) {
			remote.setMachine(machineMap.get(remote.getMachine_id()));
			remote.setAuthor(userMap.get(remote.getAuthor_id()));
		}

		return remotes;
	}

	public Remote getRemote(String remote_id) {

		Remote remote = remoteDbHelper.getRemote(remote_id);
		remoteDbHelper.close();

		return remote;
	}

	public Remote getRemoteWithoutKeys(String remote_id) {

		Remote remote = remoteDbHelper.getRemoteWithoutKeys(remote_id);
		remoteDbHelper.close();

		return remote;
	}

	public void saveWatchRec(WatchRecord record) {

		tvDbHelper.saveWatchRec(record);
		tvDbHelper.close();

	}

	public List<WatchRecord> getCachedWatchRecs() {

		List<WatchRecord> records = tvDbHelper.getCachedWatchRecs();
		tvDbHelper.close();

		return records;

	}

	public void deleteWatchRecs() {

		tvDbHelper.deleteWatchRecs();
		tvDbHelper.close();

	}

	public List<ProgramInfo> getTvForenoticeAppointments() {
		List<ProgramInfo> infos = tvDbHelper.getTvForenoticeAppointments();
		tvDbHelper.close();

		return infos;
	}

	public List<Integer> getAppointmentIds() {

		List<Integer> ids = tvDbHelper.getAppointmentIds();
		tvDbHelper.close();

		return ids;
	}

	public void saveTvForenoticeAppointment(ProgramInfo info) {

		tvDbHelper.saveTvForenoticeAppointment(info);
		tvDbHelper.close();

	}

	public void cancelTvForenoticeAppointment(int id) {
		tvDbHelper.cancelTvForenoticeAppointment(id);
		tvDbHelper.close();
	}

	public void create_custom_provider() {
	}

	/**
	 * Replaces all stored room configs with the given list. A null or empty list leaves the stored
	 * configs as they are instead of clearing them.
	 */
	public void save_room_configs(List<RoomConfig> room_configs) {

		if (room_configs == null || room_configs.size() <= 0) {
			return;
		}

		tvDbHelper.deleteAllRoomConfigs();

		for (RoomConfig r : room_configs) {

			tvDbHelper.saveRoomConfig(r);

		}

		tvDbHelper.close();

	}

	public void updateMachineSerialnumber(String machine_id, String protocoled_remote_id) {

		remoteDbHelper.updateMachineSerialnumber(machine_id, protocoled_remote_id);

	}

	public int getRoomConfigCount() {
		int count = tvDbHelper.getRoomConfigCount();
		tvDbHelper.close();

		return count;
	}

	/**
	 * 
	 * 根据查询条件，查询本地数据库，获取匹配的本地遥控器。
	 */
	public List<Remote> getMatchedRemotes(RemoteQuery query, boolean has_diyed_machine) {

		List<Remote> return_remotes = remoteDbHelper.getMatchedRemotes(query, has_diyed_machine);
		remoteDbHelper.close();

		return return_remotes;

	}

	public int getMatchedRemoteCount(RemoteQuery query) {

		int total_count = remoteDbHelper.getMatchedRemoteCount(query);
		remoteDbHelper.close();

		return total_count;

	}

	/**
	 * 
	 * 根据搜索条件，查询本地数据库，获取结果的数量。
	 */
	public int getSearchRemotesCount(SearchCriteria criteria) {

		int return_remotes_num = remoteDbHelper.getSearchRemotesCount(criteria);
		remoteDbHelper.close();

		return return_remotes_num;
	}

	public List<Remote> getSearchRemotes(SearchCriteria criteria) {

		List<Remote> remotes = remoteDbHelper.getSearchRemotes(criteria);
		remoteDbHelper.close();

		return remotes;
	}

	/**
	 * 
	 * 获取所有具有空调电器协议库的遥控器ID集合。
	 */
	public List<String> getProtocolAirIds() {

		List<String> ids = remoteDbHelper.getProtocolAirIds();
		remoteDbHelper.close();

		return ids;
	}

	public boolean isNiceLocalCloudRemote(Remote remote) {

		boolean is = remoteDbHelper.isNiceLocalCloudRemote(remote);
		remoteDbHelper.close();

		return is;
	}

	/**
	 * Builds a new list on each call holding the three memory key types, Favorites, Custom and
	 * Numbers, so callers can change it without affecting later calls.
	 */
	public List<KeyType> getNoneDiyKeyTypes() {

		List<KeyType> none_diy_keys = new ArrayList<KeyType>();

		none_diy_keys.add(KeyType.memorykey);
		none_diy_keys.add(KeyType.memorykey_one);
		none_diy_keys.add(KeyType.memorykey_two);
		none_diy_keys.add(KeyType.Favorites);
		none_diy_keys.add(KeyType.Custom);
		none_diy_keys.add(KeyType.Numbers);

		return none_diy_keys;
	}

	/**
	 * Saves a re-laid-out remote. The fork branch matches saveDiy's, except that it points the
	 * app's displayed remote id at the new id and stamps the current screen resolution as the
	 * remote's layout resolution, which shouldUseDefaultPositions later compares against.
	 * Otherwise the remote is saved in place through the helper, with the same mender-id rule as
	 * saveDiy.
	 */
	public void saveRelayout(Remote remote) {

		User user = AppSettings.getInstance().getUser();

		if (AppSettings.getInstance().isAutoLogin() &&
				user != null && !user.getId().equals(remote.getAuthor_id())
				&& (remote.getMender_id() == null
						|| remote.getMender_id().equals(""))) {

			Logger.e("DataBaseManager", "满足刷新id条件" + "" + ".........saveRelayout" + ".........."
					+ "###########################");

			Logger.d("DataBaseManager", "rebuildRemoteIDs..............."
					+ "remote=" + remote.getName());

			String oldId = remote.getId();
			String oldMachineId = remote.getMachine_id();

			RemoteUtils.rebuildRemoteIDs(remote);

			app.setDisplayedRemoteId(remote.getId());

			remote.setName(getRemoteName(remote));

			remote.setUsedTimes(0);
			remote.getMachine().setId(RemoteUtils.getUUID());
			remote.setMachine_id(remote.getMachine().getId());
			remote.setMender_id(user.getId());
			remote.setApp_version(app.getAppVersion());
			remote.setDiyResolution(ScreenAdapter.getScreenAdapter().get_resolution_string());

			remoteDbHelper.saveKeysAndInfraredsAndPositions(remote);
			remoteDbHelper.saveOrUpdateMachine(remote.getMachine(), oldMachineId);
			remoteDbHelper.deleteRemote(oldId);
			remoteDbHelper.update_scene_controller(oldId, remote);
			remote.setCtr_source_type(RemoteSourceType.local_diy.value());

			RemoteStateManager.getRemoteStateManager().updateSceneRemote(oldId, remote);

			remoteDbHelper.updateDiyRemote(remote, oldId);

			if (remote.getMachine().getMachineType() == MachineType.air_conditioner
					&& remote.getModel().isMultiModel()) {
				RemoteStateManager.getRemoteStateManager().refrashAirRemoteState(oldId,
						remote.getId());
			}

		} else {

			Logger.d("DataBaseManager",
					"未登陆，不满足刷新id条件................." + "标记此遥控器已被更新，登陆时刷新“修改者ID”");

			remote.setCtr_source_type(RemoteSourceType.local_diy.value());

			if (remote.getMender_id() == null || remote.getMender_id().equals("")) {

				if (!AppSettings.getInstance().isAutoLogin()) {

					Logger.w("DataBaseManager",
							"saveDiy...................." + "空的编辑者id,登陆时要刷新真实的作者id");
					remote.setMender_id("00000111112222233333444445555566");
				} else {
					remote.setMender_id("");
				}

			}

			remoteDbHelper.saveRelayout(remote);

			Logger.w("DataBaseManager", "未登陆，不满足刷新id条件................." + "remote.mender_id = "
					+ remote.getMender_id());

		}

		remoteDbHelper.close();

	}

	/**
	 * 判断某个按键是否为频道记忆键（信号均为数字键）。
	 */
	public boolean isChannelMemoryKey(RemoteKey remoteKey) {

		// True when every non-null signal has a key type whose value lies in 0 to 9, or is
		// KeyType.digital. Signals typed 1, 0 and digital qualify; any other type fails. A key
		// with no signals gives false.
		if (remoteKey == null || remoteKey.getInfrareds() == null
				|| remoteKey.getInfrareds().size() == 0) {
			return false;
		}

		for (Infrared infrared : remoteKey.getInfrareds()) {
			if (infrared != null) {
				if ((infrared.getKeyType().value() < 0 || infrared.getKeyType().value() > 9)
						&& infrared.getKeyType() != KeyType.digital) {
					return false;
				}
			}
		}

		return true;

	}

	/**
	 * Splits the key with RemoteUtils.detachMemoryKey and concatenates the type values of the
	 * parts, skipping digital parts, so parts typed 1, 2 and digital give "12". Returns "N/A" when
	 * there are no signals or no parts, and an empty string when every part is digital.
	 */
	public String getChannelFromMemoryKey(RemoteKey remoteKey) {

		String channel = "N/A";

		if (remoteKey == null || remoteKey.getInfrareds() == null
				|| remoteKey.getInfrareds().size() == 0) {
			return channel;
		}

		List<RemoteKey> keys = RemoteUtils.detachMemoryKey(remoteKey);

		channel = "";

		if (keys == null || keys.size() == 0) {
			return "N/A";
		} else {

			for (RemoteKey key : keys) {
				if (key != null && key.getKeyType() != KeyType.digital) {
					channel += key.getKeyType().value() + "";
				}
			}

		}

		return channel;

	}

	public void saveChannelMemoryKey(RemoteKey remoteKey) {

		remoteDbHelper.saveChannelMemoryKey(remoteKey);
		remoteDbHelper.close();

	}

	public void deleteFavoriteKey(RemoteKey remoteKey) {

		remoteDbHelper.deleteFavoriteKey(remoteKey);
		remoteDbHelper.close();

	}

	/**
	 * 
	 * 宏按键。组合自定义键。
	 */
	public void saveMacroKey(RemoteKey remoteKey) {

		remoteDbHelper.saveMacroKey(remoteKey);
		remoteDbHelper.close();

	}

	/**
	 * 获取一组可测试的遥控器按键。
	 */
	public List<RemoteKey> loadDefaultTestKeys(MachineType machineType) {

		// When the machine type has no test key types, six base_round entries are used. All keys
		// share one fresh controller id that no stored remote has, and each is tagged through its
		// remarks. The helper's result must be a non-null list.
		List<KeyType> keyTypes = remoteDbHelper.loadDefaultTestKeyTypes(machineType);

		if (keyTypes.size() == 0) {

			keyTypes.add(KeyType.base_round);
			keyTypes.add(KeyType.base_round);
			keyTypes.add(KeyType.base_round);
			keyTypes.add(KeyType.base_round);
			keyTypes.add(KeyType.base_round);
			keyTypes.add(KeyType.base_round);
		}

		List<RemoteKey> keys = new ArrayList<RemoteKey>();

		String controller_id = RemoteUtils.getUUID();

		for (KeyType keyType : keyTypes) {
			RemoteKey key = createKey(controller_id, keyType);
			key.setRemarks("AUTO_MACHTCH_TEST_KEY");
			keys.add(key);
		}

		return keys;

	}

	/**
	 * Fast first load: every scene gets its remotes with machine, author and style only, while a
	 * single main remote is fully filled with keys and passed through fillDisableAndFeatureKeys.
	 * The main remote is the one whose id equals RemoteId; when RemoteId is null, it is the first
	 * valid entry the map yields. fillSceneRemoteDate completes the rest afterwards.
	 */
	public List<Scene> loadScenes(String RemoteId) {

		Logger.d("DataBaseManager", "loadScenes......##########################..................开始加载场景及遥控器基础数据");
		Date start_date = new Date();

		List<Scene> scenes = remoteDbHelper.getAllScenes();
		Map<String, Remote> allUsedConrollers = remoteDbHelper.getAllUsedRemotes();
		Map<String, List<String>> scene_controllers = remoteDbHelper.getAllSceneRemoteIds();

		Map<String, RemoteStyle> allStyles = remoteDbHelper.getStyles();

		Map<String, Machine> allMachines = remoteDbHelper.getSpecifiedMachines(
				"select * from tb_machine where id in (select machine_id from tb_controller where id in(select controller_id from tb_scene_controller))");

		Map<String, User> allUsers = remoteDbHelper.getAllUser();

		Remote mainRemote = null;

		Set<Entry<String, Remote>> entryset = allUsedConrollers.entrySet();
		if (entryset != null) {
			for (Entry<String, Remote> ctr_entry : entryset) {

				if (ctr_entry == null || ctr_entry.getValue() == null
						|| ctr_entry.getValue().getId() == null) {
					continue;
				}

				if (RemoteId == null) {
					mainRemote = ctr_entry.getValue();
					break;
				} else if (ctr_entry.getValue().getId().equals(RemoteId)) {
					mainRemote = ctr_entry.getValue();
					break;
				}

			}
		}

		// If no remote matches, mainRemote stays null and is passed on as is;
		// fillDisableAndFeatureKeys returns immediately for null.
		remoteDbHelper.fillRemoteData(mainRemote);

		fillDisableAndFeatureKeys(mainRemote);

		for (Scene scene : scenes) {

			List<String> controllerids = scene_controllers.get(scene.getId());
			if (controllerids != null) {

				List<Remote> controllers_in_scene = new ArrayList<Remote>();

				for (String ctr_id : controllerids) {

					Remote ctr = allUsedConrollers.get(ctr_id);
					if (ctr != null) {

						ctr.setMachine(allMachines.get(ctr.getMachine_id()));
						if (ctr.getAuthor_id() == null || ctr.getAuthor_id().equals("")) {
							ctr.setAuthor_id(User.defaultId);
						}

						ctr.setAuthor(allUsers.get(ctr.getAuthor_id()));
						ctr.setStyle(allStyles.get(scene.getId() + ctr_id).value());
						controllers_in_scene.add(ctr);

					}

				}

				scene.setRemotes(controllers_in_scene);
			}

		}

		remoteDbHelper.close();

		Logger.e("DataBaseManager",
				"loadScenes......##########################.................." + "加载场景及遥控器基础数据完成，用时："
						+ (new Date().getTime() - start_date.getTime()));

		return scenes;
	}

	/**
	 * 
	 * 为已经有基本信息的场景填充遥控器主要数据，包括电器信号，按键坐标，电器型号，占位信息等
	 */
	public void fillSceneRemoteDate(List<Scene> scenes) {

		// Completes remotes that loadScenes(String) left without keys. Remotes that already have
		// keys are skipped; the others get their model, keys, positions and signals from bulk
		// queries, then the key-filling pass. Machines must already be set, since
		// fillDisableAndFeatureKeys skips a remote without one.
		if (scenes == null || scenes.size() == 0) {

			Logger.e("DataBaseManager", "fillSceneRemoteDate.................."
					+ "scenes==null||scenes.size()==0");
			return;
		}

		Date startdate = new Date();

		Logger.i("DataBaseManager", "开始加载场景" + "," + "遥控器，信号等数据");

		String sql_command = "select * from tb_infrared where key_id in(select id from tb_key where controller_id in (select controller_id from tb_scene_controller)) order by key_id,priority,keyType,functionType asc,remarks";
		Map<String, List<Infrared>> allUsedInfrareds = remoteDbHelper.getKeyInfraredMaps(sql_command);

		Date date_infrared = new Date();
		Logger.e("DataBaseManager", "fillSceneRemoteDate..........." + "allUsedInfrareds.size="
				+ allUsedInfrareds.size() + ",用时：" + (date_infrared.getTime() - startdate.getTime()));

		sql_command = "select * from tb_key_position where key_id in(select id from tb_key where controller_id in (select controller_id from tb_scene_controller))";
		Map<String, List<KeyPosition>> positionMaps = remoteDbHelper.getSpecifiedPositions(sql_command);

		Map<String, RemoteModel> allCtrModels = remoteDbHelper.getAllRemoteModels();
		Date date_model = new Date();
		Logger.e("DataBaseManager", "fillSceneRemoteDate..........." + "allRemoteModels.size="
				+ allCtrModels.size() + ",用时：" + (date_model.getTime() - startdate.getTime()));

		Map<String, RemoteStyle> allStyles = remoteDbHelper.getStyles();

		Date date_style = new Date();
		Logger.e("DataBaseManager", "fillSceneRemoteDate..........." + "allStyles.size="
				+ allStyles.size() + ",用时：" + (date_style.getTime() - startdate.getTime()));

		Map<String, List<RemoteKey>> allCtrKeys = remoteDbHelper.getAllUsedRemoteKeys();

		Date date_key = new Date();
		Logger.e("DataBaseManager", "fillSceneRemoteDate..........." + "allRemoteKeys.size="
				+ allCtrKeys.size() + ",用时：" + (date_key.getTime() - startdate.getTime()));

		for (Scene scene : scenes) {

			if (scene == null || scene.getRemotes() == null) {
				continue;
			}

			for (Remote ctr : scene.getRemotes()) {

				if (ctr == null) {
					continue;
				}

				// 已填充按键的遥控器跳过
				if (ctr.getKeys() != null && ctr.getKeys().size() != 0) {

					continue;
				}

				Logger.i("DataBaseManager", "remote.name=" + ctr.getName() + ",remote.mahine_id="
						+ ctr.getMachine_id() + ",remote.model_id=" + ctr.getModel_id());

				ctr.setModel(allCtrModels.get(ctr.getModel_id()));

				List<RemoteKey> keys = allCtrKeys.get(ctr.getId());
				if (keys != null) {

					ctr.setKeys(keys);

					Date controller_date_matchInfrared = new Date();
					Logger.e("DataBaseManager", "fillSceneRemoteDate......remote.keys.size="
							+ keys.size() + "....匹配遥控器信息." + "用时："
							+ (controller_date_matchInfrared.getTime() - startdate.getTime()));

					Map<String, List<Infrared>> tmpAllInfrares = new HashMap<String, List<Infrared>>();
					for (RemoteKey key : keys) {
						tmpAllInfrares.put(key.getId(), allUsedInfrareds.get(key.getId()));
					}
					Date controller_date_matchInfraredsToKeys = new Date();
					Logger.e("DataBaseManager",
							"fillSceneRemoteDate.........." + "匹配按钮信号." + "用时："
									+ (controller_date_matchInfraredsToKeys.getTime() - startdate
											.getTime()));

					for (int i = keys.size() - 1; i >= 0; i--) {

						RemoteKey key = keys.get(i);
						key.setPositions(positionMaps.get(key.getId()));
						key.setInfrareds(allUsedInfrareds.get(key.getId()));
					}

					fillDisableAndFeatureKeys(ctr);
				}
			}

		}

		Date controller_date_matchInfrareds_tokeys = new Date();
		Logger.e("DataBaseManager", "fillSceneRemoteDate.........." + "匹配遥控器信息." + "用时："
				+ (controller_date_matchInfrareds_tokeys.getTime() - startdate.getTime()));

		remoteDbHelper.close();
		Logger.i("DataBaseManager", "填充遥控器等数据完成...." + "用时："
				+ (new Date().getTime() - startdate.getTime()));

	}

	/**
	 * Totals positions over all keys; a null remote, key list or position list counts as zero.
	 */
	public int getRemoteKeyPositionCount(Remote ctr) {

		int count = 0;

		if (ctr != null && ctr.getKeys() != null) {

			for (RemoteKey remoteKey : ctr.getKeys()) {

				if (remoteKey != null && remoteKey.getPositions() != null) {
					count += remoteKey.getPositions().size();
				}
			}

		}

		return count;
	}

	/**
	 * 获取第一个正在使用的遥控器ID
	 */
	public String getFirstUsedRemoteId() {

		String id = remoteDbHelper.getFirstUsedRemoteId();

		remoteDbHelper.close();

		return id;
	}

	/**
	 * Returns null, not an empty list, when no ids are given. Otherwise it returns one remote per
	 * id, without keys, in the order of the ids.
	 */
	public List<Remote> getWidgetRemotes(List<String> remote_ids) {

		if (remote_ids == null) {
			remote_ids = new ArrayList<String>();
		}

		remote_ids.size();

		if (remote_ids.size() == 0) {

			return null;
		} else {

			List<Remote> remotes = new ArrayList<Remote>();

			for (String id : remote_ids) {

				remotes.add(remoteDbHelper.getRemoteWithoutKeys(id));

			}

			remoteDbHelper.close();

			return remotes;

		}

	}

	public void fillRemoteKeys(Remote remote) {

		remoteDbHelper.fillRemoteData(remote);

		remoteDbHelper.close();
	}

	/**
	 * 加载指定遥控器的测试按键
	 */
	public List<RemoteKey> loadTestKeys(String remote_id) {
		List<RemoteKey> keys = remoteDbHelper.loadTestKeys(remote_id);

		remoteDbHelper.close();
		return keys;
	}

	/**
	 * 根据地址中的省份和城市，获取城市参数
	 */

	public City getLocateCity(Address address) {

		// Strips the province and city suffix characters and spaces from both names before the
		// lookup. Returns null when the address, province or city is missing or becomes empty
		// after stripping.
		City city = null;

		if (address != null && address.getProvince() != null && address.getCity() != null) {

			String province = address.getProvince().replace("省", "").replace("市", "").replace(" ", "");

			String cityName = address.getCity().replace("省", "").replace("市", "").replace(" ", "");

			if (province.length() != 0 && cityName.length() != 0) {

				city = tvDbHelper.getLocateCity(province, cityName);

			}
		}

		return city;

	}

	/**
	 * -1 marks a null input; any other value comes from the helper's exact-match query.
	 */
	public int getNextExactMatchKeyType(KeyMatchData data) {

		if (data == null) {
			return -1;
		}

		int keyType = remoteDbHelper.getNextExactMatchingKeyType(data);

		remoteDbHelper.close();

		return keyType;
	}

	public List<KeyType> getMatchableKeyTypes(int matchId) {

		List<KeyType> keyTypes = remoteDbHelper.getExactMatchabelKeyTypes(matchId);

		remoteDbHelper.close();

		return keyTypes;
	}

}
