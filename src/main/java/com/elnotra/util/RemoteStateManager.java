/*
 * Holds the app-wide, in-memory state of scenes, their remotes and air-conditioner remote states
 * as one lazily created shared instance. Scenes come from the database through loadNecesaryData
 * and fillSceneRemoteDate, and the displayed scene and remote are restored from ids kept by the
 * application object, with the first entry used when no id matches. Air states live in a map keyed
 * by remote id, load lazily from default shared preferences as JSON and are written back by
 * saveAirRemoteStates. Edits to remotes, such as replacement, deletion, macro keys and channel
 * memory, change the in-memory scene lists, and some of them send broadcasts. init must supply a
 * Context before any method that broadcasts, and clean saves the air states and then drops the
 * cached data.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteStateManager {


	/**
	 * Single shared instance, created on the first call to getRemoteStateManager.
	 */
	private static RemoteStateManager instance;
	
	/**
	 * Flag that this class only stores, resets in init and clean, and hands back; callers decide
	 * what it triggers.
	 */
	private boolean needUpdateDisplayIndex;


	/**
	 * Set only through setRemotesLoaded and read through isCtrLoaded; allLoaded becomes true only
	 * in loadRemoteStateData.
	 */
	private boolean remotesLoaded;
	private boolean allLoaded;

	
	
	private DataBaseManager dataBaseManager ;
	private SharedPreferencesUtil sharedPreferencesUtil;

	/**
	 * 当前全局的前景场景
	 */
	private Scene displayedScene;
	/**
	 * 当前全局的前景电器
	 */
	private Remote displayingRemote;
	/**
	 * 当前选择的电器
	 */
	private Remote selectedRemote;
	
	/**
	 * 当前正在设置的DIY电器 （用来传到调码界面）
	 */
	private Remote diyingRemote;
	
	
	/**
	 * 电视设置界面的管理电视信号
	 */
	private Remote roomRemote;
	
	/**
	 * 空调遥控器状态
	 */
	private Map<String, AirRemoteState> airMap;

	/**
	 * 所有的场景列表
	 */
	private List<Scene> scenes;
	
	/**
	 * 需要填充意向的场景电器
	 */
	List<String> fillPositionRecords;
	
	/**
	 * Used by every broadcast method, so it is null until init runs and those methods need init to
	 * have been called first.
	 */
	private Context context;
	
	/**
	 * Private so that instances come only from getRemoteStateManager; the database and preference
	 * helpers are taken from their own shared accessors.
	 */
	private RemoteStateManager() {
		dataBaseManager = DataBaseManager.getDataBaseManager();
		sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil();
	}
	
	/**
	 * Resets the load flags, the displayed scene and remote, and the air map, so the next
	 * air-state access reloads it from preferences; scenes, the selected remote and the fill
	 * records are left untouched.
	 */
	public void init(Context context){
		this.context = context;
		allLoaded = false;
		remotesLoaded = false;
		displayingRemote = null;
		displayedScene = null;
		airMap = null;
		needUpdateDisplayIndex = false;
	}
	
	
	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public synchronized static RemoteStateManager getRemoteStateManager(){
		if(instance == null){
			instance = new RemoteStateManager();
		}
		return instance;
	}
	
	/**
	 * Linear search of the scene list by id, returning the first match or null; scenes must
	 * already be loaded, because a null list fails at the size call in the log line.
	 */
	public Scene getSceneBy_Id(String _id){
    	Logger.w("RemoteStateManager", "getSceneIndexBy_Id.........userScenes.size="+scenes.size()+",scene_id = "+_id);
    	Iterator<Scene> iterator = scenes.iterator();
    	Scene scene = null;
    	while(iterator.hasNext()){
    		scene = iterator.next();
    		Logger.d("RemoteStateManager", "getSceneIndexBy_Id.....scene="+scene+".....scene.getId="+scene.getId());
    		if(scene.getId().equals(_id)){
    			return scene;
    		}
    	}
    	return null;
	}
	
	public boolean isNeedUpdateDisplayIndex() {
		return needUpdateDisplayIndex;
	}

	public void setNeedUpdateDisplayIndex(boolean needUpdateDisplayIndex) {
		this.needUpdateDisplayIndex = needUpdateDisplayIndex;
	}


	public List<Scene> getScenes() {
		return scenes;
	}
	
	/**
	 * Fill-position records refer to remotes in the previous scene list, so they are cleared
	 * before the new list is swapped in.
	 */
	public void setScenes(List<Scene> scenes) {
		if(fillPositionRecords!=null){
			fillPositionRecords.clear();
		}
		this.scenes = scenes;
	}


	/**
	 * True only for an air-conditioner remote whose model is multi-model; a null remote, machine
	 * or model gives false instead of throwing.
	 */
	public boolean isMultiAirRemote(Remote remote) {
		return remote!=null && remote.getMachine()!=null && remote.getMachine().getMachineType() == MachineType.air_conditioner && remote.getModel() != null && remote.getModel().isMultiModel();
	}


	public Remote getDisplayingRemote() {
		if(displayingRemote==null){
			Logger.e("RemoteStateManager", "getDisplayedRemote..............displayedRemote=null");
		}else{
			Logger.d("RemoteStateManager", "getDisplayedRemote..............displayedRemote="+displayingRemote.getName());
		}
		
		return displayingRemote;
	}
	
	public void setDisplayingRemote(Remote displayedRemote) {
		this.displayingRemote = displayedRemote;
	}
	
	/**
	 * Clears both at once, so the next getDisplayedScene or getDisplayedRemote call falls back to
	 * the ids stored in the application object.
	 */
	public void clearDisplayedtSceneAndRemote(){
		this.displayingRemote = null;
		this.displayedScene = null;
	}

	public void setDisplayedScene(Scene displayedScene) {
		this.displayedScene = displayedScene;
	}

	public boolean isCtrLoaded() {
		return remotesLoaded;
	}

	public void setRemotesLoaded(boolean ctrLoaded) {
		this.remotesLoaded = ctrLoaded;
	}


	public boolean isAllLoaded() {
		return allLoaded;
	}


	public Map<String, AirRemoteState> getAirMap() {
		return airMap;
	}


	public void setAirMap(Map<String, AirRemoteState> airMap) {
		this.airMap = airMap;
	}

	/**
	 * Needs the Context set in init; the broadcast carries only an action and no extras.
	 */
	public void sendConditionChangedBraodcaset(){
		Intent intent = new Intent();
		intent.setAction("com.elnotra.broadcast.condition_changed");
		context.sendBroadcast(intent);
	}
	
	/**
	 * Serializes the whole map as one JSON string under a single preference key and commits
	 * synchronously; when the map was never loaded nothing is written, so a cleared map does not
	 * overwrite saved states.
	 */
	public void saveAirRemoteStates() {
		Logger.v("RemoteStateManager", "write the changed air_states into  sharedPreferences");
		if(airMap!=null){
			SharedPreferences sharedata = sharedPreferencesUtil.getDefaultSharedPreferences();
			SharedPreferences.Editor editor = sharedata.edit();
			Logger.d("RemoteStateManager", "writeAirControllerStates............airMap.size="+airMap.size());
			editor.putString("vaiable_air_remote_state", JSON.toJSONString(airMap));
			editor.commit();
		}
		
	}

	/**
	 * Needs airMap to be loaded already; a new state for the remote replaces any entry with the
	 * same id and is only held in memory until saveAirRemoteStates runs.
	 */
	public AirRemoteState addAirRemoteState(Remote remote){
		AirRemoteState state = new AirRemoteState(remote);
		airMap.put(remote.getId(), state);
		return state;
	}
	
	
	/**
	 * Returns true as soon as one key has the air wind-direction type; a null remote or key list
	 * gives false.
	 */
	public boolean isAirRemoteOneWindDirection(Remote remote) {
		if(remote!=null&&remote.getKeys()!=null){
			Iterator<RemoteKey> iterator = remote.getKeys().iterator();
			while(iterator.hasNext()){
				RemoteKey key = iterator.next();
				if(key.getKeyType() == KeyType.air_wind_direct){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the JSON saved by saveAirRemoteStates; a missing or empty string gives a fresh empty
	 * map, so callers that call this first can use airMap without a null check.
	 */
	private void loadAirRemoteStates() {
			if(dataBaseManager == null)dataBaseManager = DataBaseManager.getDataBaseManager();
				SharedPreferences sharedata = sharedPreferencesUtil.getDefaultSharedPreferences();
				String airJsonStr = sharedata.getString("vaiable_air_remote_state", null);
				if(airJsonStr!=null && !airJsonStr.equals("")){
					airMap =  JSON.parseObject(airJsonStr,new TypeReference<Map<String, AirRemoteState>>(){});
				}else{
					airMap = new HashMap<String, AirRemoteState>();
				}
			
		}
	
	/**
	 * 获取当前前台遥控器的状态，如果没有，则创建一个新的
	 * @return
	 */
	public AirRemoteState getDisplayedAirRemoteState() {
		// Stays null unless the displaying remote is a multi-model air conditioner.
		AirRemoteState retState = null;
		// Lazy load so the state map is available even if loadRemoteStateData has not run yet.
		if(airMap == null)loadAirRemoteStates();
		Logger.i("RemoteStateManager", "getDisplayedAirRemoteState.............this.airMap.size="+airMap.size());
		if(displayingRemote != null && displayingRemote.getMachine() != null && displayingRemote.getMachine().getMachineType() == MachineType.air_conditioner && displayingRemote.getModel() != null && displayingRemote.getModel().isMultiModel()){
			String remote_id = displayingRemote.getId();
			airMap.entrySet();
			retState = airMap.get(remote_id);
			
			// A multi-model air remote seen for the first time gets a default state, so this path
			// returns a state and not null.
			if(retState == null ){
				retState = addAirRemoteState(displayingRemote);
			}
		}else{
			Logger.e("RemoteStateManager", "this.displayedRemote = null");
		}
		return retState;
	}
	

	/**
	 * 通过遥控器获得对应空调遥控器的状态
	 * @param remote
	 * @return
	 */
	public AirRemoteState getAirRemoteState(Remote remote) {
		// Unlike getDisplayedAirRemoteState, an existing entry is returned for any remote id, and
		// a new entry is only created for a multi-model air remote; for other remotes with no
		// entry the result is null.
		AirRemoteState retState = null;
		if(remote==null || remote.getId() == null)return retState;
		if(airMap == null)loadAirRemoteStates();
		retState = airMap.get(remote.getId());
		if(retState == null && this.isMultiAirRemote(remote)){
			retState = this.addAirRemoteState(remote);
		}
		return retState;
	}

	/**
	 * Only place where allLoaded becomes true; it always reloads the air states from preferences,
	 * replacing any map already in memory.
	 */
	public void loadRemoteStateData(){
		loadAirRemoteStates();
		allLoaded = true;
		Logger.i("RemoteStateManager", "所有状态加载完成！");
	}
	/**
	 * 删除空调状态备份，并把该遥控器从所有场景中移除
	 * @param ctr
	 */
	public void deleteRemoteStates(Remote ctr){
		// Records whether the remote sits in the displayed scene, checked before any scene is
		// changed, so the refresh broadcast at the end still fires after the remote is removed.
		boolean flag = false;
		Logger.d("RemoteStateManager", "deleteRemoteStates.....01");
		if(displayedScene != null && containCtr(displayedScene.getRemotes(), ctr)){
			flag = true;
			Logger.d("RemoteStateManager", "deleteRemoteStates.....02");
		}
		Logger.w("RemoteStateManager", "remote.getMachine=null? "+(ctr.getMachine()==null)+",remote.getModel=null? "+(ctr.getModel()==null));
		// Same check as isMultiAirRemote, so a null machine or model gives false.
		if(isMultiAirRemote(ctr)){
			// The air state is dropped only when the remote is in at least one scene; removal is
			// keyed by id, so doing it for several scenes is harmless.
			for(Scene sc : scenes){
				if(containCtr(sc.getRemotes(), ctr)){
					Logger.d("RemoteStateManager", "deleteRemoteStates.....04");
					if(airMap == null)loadAirRemoteStates();
					airMap.remove(ctr.getId());
				}
		}
		

		
}
			// Runs for every remote type: removes the first entry with a matching id from each
			// scene that holds it and sends a refresh broadcast per changed scene.
			for(Scene sc : scenes){
				if(containCtr(sc.getRemotes(), ctr)){
					Logger.d("RemoteStateManager", "clearCtrStates.....03");
					List<Remote> controllers = sc.getRemotes();
					Iterator<Remote> ctr_iterator = controllers.iterator();
					while(ctr_iterator.hasNext()){
						Remote compare = ctr_iterator.next();
						if(compare.getId().equals(ctr.getId())){
							// The loop breaks straight after the removal, so the iterator is never
							// advanced over the changed list.
							sc.getRemotes().remove(compare);
							sendSceneInfoRefreshBroadcast(sc.getId());
							break;
						}
					}
				}
			}
			
			// The controller screen is told about the deletion only when the remote was in the
			// displayed scene; the deleted id is put under two extra keys.
			if(flag){
				Logger.d("RemoteStateManager", "clearCtrStates.....06");
				Intent intent = new Intent();
				intent.putExtra("intent_data_deleted_controller_id", ctr.getId());
				intent.setAction("com.elnotra.broadcast.refrash_controllerActivity");
				intent.putExtra("deletedCtrId", ctr.getId());
				context.sendBroadcast(intent);
			}
	} 

	/**
	 * Matches by id, not by object, so a copy of a remote counts as contained; null entries in the
	 * list are skipped and a null list, remote or id gives false.
	 */
	public boolean containCtr(List<Remote> containers,Remote contained){
		if(contained == null || contained.getId()==null || containers == null)
			return false;
		Iterator<Remote> iterator = containers.iterator();
		while (iterator.hasNext()) {
			Remote container = iterator.next();
			if(container!=null&&container.getId().equals(contained.getId()))
				return true;
		}
		return false;
	}

	/**
	 * Caches one remote: it reloads from the database only when the cache is empty or holds
	 * another id, and either way the returned remote also becomes the displaying remote.
	 */
	public Remote getRoomRemote(String id) {
		if(roomRemote==null || roomRemote.getId() == null || !roomRemote.getId().equals(id)){
			roomRemote = DataBaseManager.getDataBaseManager().loadRemote(id);
		}
		displayingRemote = roomRemote;
		return roomRemote;
	}
	
	/**
	 * Needs the Context from init; receivers get the changed scene id under the extra key.
	 */
	private void sendSceneInfoRefreshBroadcast(String scene_id){
		Intent intent = new Intent();
		intent.putExtra("scene_id", scene_id);
		intent.setAction("com.elnotra.broadcast.refrash_scene_info_txtview");
		context.sendBroadcast(intent);
		Logger.i("RemoteStateManager", "发送刷新场景信息textview的广播,scene_id = "+scene_id);
	}

	


	/**
	 * Air states are saved before the map is cleared, or unsaved changes would be lost; the scene
	 * list is cleared in place, so any caller still holding it from getScenes will see it empty.
	 */
	public void clean() {
		Logger.i("RemoteStateManager", "save air state.....");
		this.saveAirRemoteStates();
		Logger.i("RemoteStateManager", "save scenes infos.....");
		Logger.i("RemoteStateManager", "clear variables .....");
		Logger.d("RemoteStateManager", "clear......清空场景数据....");
		if(scenes!=null){
			Logger.i("RemoteStateManager", "clear......this.mScenes.clear()");
			this.scenes.clear();
			this.scenes = null;
		}
		this.displayingRemote = null;
		this.displayedScene = null;
		if(fillPositionRecords!=null){
			fillPositionRecords.clear();
			fillPositionRecords = null;
		}
		
		Logger.d("RemoteStateManager", "clear......清空空调状态数据....");
		if(airMap!=null){
			Logger.i("RemoteStateManager", "clear......this.airMap.clear()");
			airMap.clear();
			airMap = null;
		}
		needUpdateDisplayIndex = false;
		Logger.d("RemoteStateManager", "clean end.....");
	}


	/**
	 * True before loadNecesaryData has run or after clean, that is, whenever no scene list is
	 * held.
	 */
	public boolean isForceRecycled() {
		return	scenes == null;
	}


	/**
	 * Counts how many scene entries share the remote's id across all scenes; for example, a remote
	 * placed in two scenes gives 2. Needs scenes to be loaded.
	 */
	public int getUsedTimes(Remote ctr) {
		
		Iterator<Scene> iterator = scenes.iterator();
		int times = 0;
		while(iterator.hasNext()){
			Scene sc = iterator.next();
			List<Remote> controllers = sc.getRemotes();
			Iterator<Remote> iterator2 = controllers.iterator();
			while(iterator2.hasNext()){
				Remote controller = iterator2.next();
				if(controller.getId().equals(ctr.getId())){
					times++;
				}
			}
		}
		return times;
	}


	/**
	 * 遥控器登入结束后刷新遥控器数据（包括了判断遥控器按钮的填充情况的一些数据）
	 */
	public void refrash_remotes_after_login() {
		Logger.d("RemoteStateManager", "refrashEmptyUserDIYs............");
		this.clearFillPositionRec();
		dataBaseManager.refrash_remotes_after_login();
		
	}

	/**
	 * Maps every key id of every scene remote to that remote's name from the database; a remote
	 * that appears in several scenes writes the same entries again, so each key id appears once.
	 */
	public Map<String,String> getCtrNames() {
		Map<String,String> ctrNames = new HashMap<String, String>();
		Iterator<Scene> s_iterator = scenes.iterator();
		while(s_iterator.hasNext()){
			Scene scene = s_iterator.next();
			List<Remote> controllers = scene.getRemotes();
			Iterator<Remote> c_iterator = controllers.iterator();
			while(c_iterator.hasNext()){
				Remote ctr = c_iterator.next();
				Iterator<RemoteKey> k_iterator = ctr.getKeys().iterator();
				while(k_iterator.hasNext()){
					RemoteKey key = k_iterator.next();
					ctrNames.put(key.getId(), DataBaseManager.getDataBaseManager().getRemoteName(ctr));
				}
			}
		}
		Logger.i("RemoteStateManager", "getCtrNames....ctrNames.size="+ctrNames.size());
		return ctrNames;
	}

	/**
	 * 用新建或编辑的遥控器替换掉内存中相应的遥控器数据（注：并不会影响遥控器在用户数据库表中的顺序）
	 * @param old_remote_id
	 * @param diyRemote
	 */
	public void updateSceneRemote(String old_remote_id, Remote diyRemote){
		// The diyRemote must not be null, since its id and name are read in the first log line.
		Logger.d("RemoteStateManager",	"updateSceneRemote.........old_remote_id="+old_remote_id+",diyRemote.id = "+diyRemote.getId()+",remote.name="+diyRemote.getName());
		Iterator<Scene> s_iterator = scenes.iterator();
		Scene sc = null;
		while(s_iterator.hasNext()){
			sc = s_iterator.next();
			List<Remote> controllers = sc.getRemotes();
			int count = controllers.size();
			// The new remote goes in at the same index and takes the old one's style, so its place
			// and look in the scene stay the same; only the first match in each scene is replaced.
			for(int i=0;i<count;i++){
				Remote remote = controllers.get(i);
				if(remote.getId().equals(old_remote_id)){
					Logger.i("RemoteStateManager", "updateSceneRemote....###########################.....找到目标遥控器.....刷新内存数据...........OLD -> "+remote+",NEW -> "+diyRemote);
					Logger.w("RemoteStateManager", "updateSceneRemote....###########################.....原遥控器是否填充过功能键 ："+hasFeatureKeys(remote)+",替换后的遥控器是否添加功能键 : "+hasFeatureKeys(diyRemote));
					diyRemote.setStyle(remote.getStyle());
					// The loop breaks right after this remove and add, so the size held in count
					// is never used on the changed list.
					controllers.remove(remote);
					controllers.add(i, diyRemote);
					break;
				}
			}
		}
	}



	/**
	 * Favorites, Numbers and Custom are the key types counted as feature keys here; null keys are
	 * skipped.
	 */
	public static boolean hasFeatureKeys(Remote remote) {
		if(remote!=null && remote.getKeys()!=null){
			Iterator<RemoteKey> k_iterator = remote.getKeys().iterator();
			while(k_iterator.hasNext()){
				RemoteKey k = k_iterator.next();
				if(k!=null&&(k.getKeyType()==KeyType.Favorites||k.getKeyType()==KeyType.Numbers||k.getKeyType()==KeyType.Custom)){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Replaces a remote by its own id, for a remote that was edited without getting a new id.
	 */
	public void updateSceneRemote(Remote remote) {
		Logger.d("RemoteStateManager", "updateSceneRemote....................编辑信号后刷新内存数据。。。");
		updateSceneRemote(remote.getId(), remote);
	}


	/**
	 * Moves a saved air state from the old id to the new one and sets its remote id to match, then
	 * saves all states; when no state exists under the old id the map is saved unchanged.
	 */
	public void refrashAirRemoteState(String old_remote_id,
			String newControllerId) {
		if(airMap == null)this.loadAirRemoteStates();
		Logger.d("RemoteStateManager", "refrashAirRemoteState............old_remote_id="+old_remote_id+",new_controller_id="+newControllerId);
		if(airMap.containsKey(old_remote_id)){
			AirRemoteState airState = airMap.get(old_remote_id);
			airState.setRemote_id(newControllerId);
			airMap.put(newControllerId, airState);
			airMap.remove(old_remote_id);
		}
		Logger.v("RemoteStateManager", "refrashAirRemoteState............保存刷新后的空调屏状态数据");
		this.saveAirRemoteStates();
	}
	
	/**
	 * True for an air-conditioner remote with at least one key whose protocol value is above zero;
	 * a null machine or an empty key list gives false.
	 */
	public boolean isProtocolAirRemote(Remote remote){
		if(remote.getMachine()!=null)
		if(remote.getMachine().getMachineType()==MachineType.air_conditioner && remote.getKeys()!=null && remote.getKeys().size()>0){
			Iterator<RemoteKey> iterator = remote.getKeys().iterator();
			while(iterator.hasNext()){
				RemoteKey key = iterator.next();
				if(key.getProtocol()>0){
					return true;
				}
			}
		}
		return false;
	}


	public Remote getSelectedRemote() {
		return selectedRemote;
	}


	public void setSelectedRemote(Remote selectedRemote) {
		this.selectedRemote = selectedRemote;
	}


	/**
	 * 获得默认的场景
	 * @return
	 */
	public Scene getDisplayedScene(){
		// With no scenes the cached displayed scene is also cleared, so later reads stay
		// consistent with the empty list.
		if(scenes == null||scenes.size()==0){
			Logger.w("RemoteStateManager", "getDisplayScene............userScenes==null||userScenes.size()==0");
			displayedScene = null;
			return null;
		}else{
			String last_scene_id = IControlApplication.getApplication().getDisplayedSceneId();
			Logger.d("RemoteStateManager", "getDisplayScene............last_scene_id = "+last_scene_id);
			// The stored id is used when it still matches a loaded scene; otherwise the first
			// scene is chosen and its id is stored, so the choice persists for the next call.
			if(last_scene_id != null){
				Iterator<Scene> iterator = scenes.iterator();
				while(iterator.hasNext()){
					Scene sc = iterator.next();
					Logger.v("RemoteStateManager", "getDisplayScene.......scene="+sc+".....scene = "+sc.getId());
					if(sc!=null&&sc.getId()!=null&&sc.getId().equals(last_scene_id)){
						displayedScene = sc;
						return sc;
					}
				}
			}
			Logger.d("RemoteStateManager", "getDisplayScene............return userScenes.get(0);");
			
			Scene sc = scenes.get(0);
			displayedScene = sc;
			IControlApplication.getApplication().setDisplayedSceneId(sc.getId());
			return sc;
		}
	}
	
	/**
	 * True only if the id was recorded by setFillPositionSceneRemote since the last clear; a null
	 * id or no records gives false.
	 */
	public boolean hadFillPositions(String remote_id){
		if(remote_id!=null&&fillPositionRecords!=null){
			return fillPositionRecords.contains(remote_id);
		}
		return false;
	}
	
	/**
	 * True when at least one key has a non-empty position list.
	 */
	public boolean havePositions(Remote remote){
		if(remote!=null && remote.getKeys()!=null){
		Iterator<RemoteKey> k_iterator = remote.getKeys().iterator();
		while(k_iterator.hasNext()){
			RemoteKey key = k_iterator.next();
			if(key!=null&&key.getPositions()!=null&&key.getPositions().size()>0){
				return true;
			}
		}}
		return false;
	}



	/**
	 * 设置已填充意向的遥控器
	 * @param remote_id
	 */
	public void setFillPositionSceneRemote(String remote_id) {
		// The list is created on first use; the same id can be added more than once, which does
		// not change the contains check in hadFillPositions.
		if(fillPositionRecords==null)fillPositionRecords = new ArrayList<String>();
		fillPositionRecords.add(remote_id);
	}


	/**
	 * 清空填充意向电器缓存
	 */
	public void clearFillPositionRec() {
		// Empties the records but keeps the list, unlike clean, which also sets it to null.
		if(fillPositionRecords!=null)fillPositionRecords.clear();
	}


	/**
	 * 获得默认的遥控器
	 * @param scene
	 * @return
	 */
	public Remote getDisplayedRemote(Scene scene){
		// Same fallback as getDisplayedScene but over the remotes of the given scene: the last
		// displayed remote id wins if present, otherwise the first remote is taken and its id
		// stored.
		if(scene==null || scene.getRemotes() == null||scene.getRemotes().size()==0){
			Logger.w("RemoteStateManager", "getDisplayRemote............scene==null||scene.getRemotes()==null||scene.getRemotes().size()==0");
			this.displayingRemote = null;
			return null;
		}else{
			String lastRemoteId = IControlApplication.getApplication().getDisplayedRemoteId();
			if(lastRemoteId!= null){
				Iterator<Remote> iterator = scene.getRemotes().iterator();
				while(iterator.hasNext()){
					Remote ctr = iterator.next();
					if(ctr!=null&&ctr.getId()!=null&&ctr.getId().equals(lastRemoteId)){
						this.displayingRemote = ctr;
						return ctr;
					}
				}
			}
			Logger.d("RemoteStateManager", "getDisplayRemote............return scene.getRemotes().get(0)");
			Remote ctr = scene.getRemotes().get(0);
			this.displayingRemote = ctr;
			IControlApplication.getApplication().setDisplayedRemoteId(ctr.getId());
			this.displayingRemote = ctr;
			return ctr;
		}
	}

	public void setDiyingRemote(Remote remote) {
		diyingRemote = remote;
	}


	public Remote getDiyingRemote() {
		return diyingRemote;
	}


	/**
	 * Walks the key list from the end so that removal by index does not shift keys not yet
	 * checked.
	 */
	public void remoteNoneDiyKeys(Remote remote) {
		if(remote==null || remote.getKeys()==null)return;
		for(int i=remote.getKeys().size()-1;i>=0;i--){
			RemoteKey key = remote.getKeys().get(i);
			// Removed: null keys, keys with no type, and the Favorites, Numbers and Custom feature
			// types.
			if(key==null||key.getKeyType()==null ||key.getKeyType()==KeyType.Favorites||key.getKeyType()==KeyType.Numbers||key.getKeyType()==KeyType.Custom){
				remote.getKeys().remove(i);
			}
			else if(key.getInfrareds()==null||key.getInfrareds().size()==0){
				Logger.w("RemoteStateManager", "remoteNoneDiyKeys........移除.key -》 key==null||key.getKeyType()==null||key.getInfrareds()==null||key.getInfrareds().size()==0");
				remote.getKeys().remove(i);
			}
			else{
				KeyType type = key.getKeyType();
				// Memory keys of all three memory types are removed as well.
				if(type==KeyType.memorykey||type==KeyType.memorykey_one||type==KeyType.memorykey_two||type==KeyType.Favorites||type==KeyType.Custom||type==KeyType.Numbers){
					Logger.w("RemoteStateManager", "remoteNoneDiyKeys........移除.key -》 keyType==KeyType.memorykey....");
					remote.getKeys().remove(i);
				}
			}
		}
	}


	/**
	 * Returns at the first scene that already holds a remote with this id; otherwise the remote is
	 * added to the displayed scene both in memory and in the database, creating the scene's remote
	 * list if it has none.
	 */
	public void addRoomCfgRemoteInScene(Remote roomRemote) {
		Logger.d("RemoteStateManager", "addRoomCfgRemoteInScene.............添加电视配置遥控到场景......roomRemote = "+roomRemote);
		if(roomRemote==null || roomRemote.getId() == null || scenes==null || scenes.size()<=0)return;
		boolean found = false;
		for(Scene scene: scenes){
			if(scene!=null&&scene.getRemotes()!=null){
				
				Iterator<Remote> iterator = scene.getRemotes().iterator();
				while(iterator.hasNext()){
					Remote it = iterator.next();
					if(it!=null&&it.getId()!=null&&it.getId().equals(roomRemote.getId())){
						found = true;
						return;
					}
				}
			}
		}
		if(!found){
			Logger.w("RemoteStateManager", "addRoomCfgRemoteInScene............未找到，则添加到再用场景中");
			Scene scene = getDisplayedScene();
			if(scene!=null){
				if(scene.getRemotes()==null){
					scene.setRemotes(new ArrayList<Remote>());
				}
				scene.getRemotes().add(roomRemote);
				DataBaseManager.getDataBaseManager().addRemoteToScene(scene, roomRemote);
			}
		}
	}


	/**
	 * Same check as addRoomCfgRemoteInScene but starting from the remote id in the application's
	 * room configuration; a missing remote is loaded from the database and given its disabled,
	 * feature keys and default positions before it is added to the displayed scene.
	 */
	public void verifyRoomCfgRemote() {
		Logger.d("RemoteStateManager", "verifyRoomCfgRemote.............核查房间配置的管理遥控器是否在场景中......");
		RoomConfig room = IControlApplication.getApplication().getRoomConfig();
		if(room==null || room.getRemote_id() == null || scenes==null || scenes.size()<=0)return;
		boolean found = false;
		for(Scene scene: scenes){
			if(scene!=null&&scene.getRemotes()!=null){
				
				Iterator<Remote> iterator = scene.getRemotes().iterator();
				while(iterator.hasNext()){
					Remote it = iterator.next();
					if(it!=null&&it.getId()!=null&&it.getId().equals(room.getRemote_id())){
						found = true;
						return;
					}
				}
			}
		}
		if(!found){
			Logger.w("RemoteStateManager", "verifyRoomCfgRemote............未找到，则添加到再用场景中");
			// When the database has no remote for that id nothing is added.
			Remote remote = DataBaseManager.getDataBaseManager().getRemote(room.getRemote_id());
			if(remote!=null){
				DataBaseManager.getDataBaseManager().fillDisableAndFeatureKeys(remote);
				DataBaseManager.getDataBaseManager().fillDefaultPositions(remote);
				Scene scene = getDisplayedScene();
				if(scene!=null){
					if(scene.getRemotes()==null){
						scene.setRemotes(new ArrayList<Remote>());
					}
					scene.getRemotes().add(remote);
					Logger.v("RemoteStateManager", "verifyRoomCfgRemote............未找到，则添加到再用场景中");
					DataBaseManager.getDataBaseManager().addRemoteToScene(scene, remote);
				}
			}
		}
		
	}
	/**
	 * Checks every scene for a remote with the given id; no scenes gives false.
	 */
	public boolean checkRoomRemoteExistInScene(String remote_id) {
		if(scenes==null || scenes.size()<=0)return false;
		for(Scene scene: scenes){
			if(scene!=null&&scene.getRemotes()!=null){
				
				Iterator<Remote> iterator = scene.getRemotes().iterator();
				while(iterator.hasNext()){
					Remote it = iterator.next();
					if(it!=null&&it.getId()!=null&&it.getId().equals(remote_id)){
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * 根据频道得到一个对应的KeyType列表，主要是先把频道拆为个位数，然后填入相应个位数按键的类型，如果频道不止一位数，则在首添加一个“DIGITAL”的数位键
	 * @param channel_num
	 * @return
	 */
	private List<KeyType> getChannelKeyTypes(int channel_num){
		List<KeyType> keyTypes = new ArrayList<KeyType>();
		List<Integer> digits = ChannelNumParser.disintegrateChannelNum(channel_num);
		if(digits.size()>1){
			keyTypes.add(KeyType.digital);
		}else{
			Logger.d("RemoteStateManager", "switchChannel..........频道为个位数，不用尝试发送“DIGITAL数位键...”");
		}
		for(Integer digit: digits){
			keyTypes.add(KeyType.getType(digit));
		}
		return keyTypes;
	}
	
	/**
	 * 往一个频道键里填充自动记忆的频道
	 * @param remote
	 * @param target_channel_key
	 * @param channel_num
	 */
	public void fillChannelMemoryKey(Remote remote,RemoteKey target_channel_key,int channel_num){
		// Each key type's index becomes the priority of the codes copied for it; for a two-digit
		// channel the digital key gets 0, the first digit 1 and the second 2.
		List<KeyType> keyTypes = this.getChannelKeyTypes(channel_num);
		for(int i=0;i<keyTypes.size();i++){
			KeyType type = keyTypes.get(i);
			if(type != null){
				Iterator<RemoteKey> k_iterator = remote.getKeys().iterator();
				while(k_iterator.hasNext()){
					RemoteKey key = k_iterator.next();
					if(key!=null && key.getKeyType()==type && key.getInfrareds()!=null &&key.getInfrareds().size()>0){
						Iterator<Infrared> i_iterator = key.getInfrareds().iterator();
						while(i_iterator.hasNext()){
							Infrared infrared = i_iterator.next();
							if(infrared!=null && infrared.getInfraredValues()!=null){
								// Each copy gets a fresh id and is moved to the target key, and it
								// keeps the source key id so its origin can be traced; the source
								// key's codes are not changed.
								Infrared memoryInfrared = infrared.copy();
								memoryInfrared.setId(RemoteUtils.getUUID());
								memoryInfrared.setKey_id(target_channel_key.getId());
								memoryInfrared.setKey_src_id(infrared.getKey_id());
								memoryInfrared.setPriority(i);
								// Creates the target key's code list on first use so the codes can
								// be appended.
								if(target_channel_key.getInfrareds()==null){
									target_channel_key.setInfrareds(new ArrayList<Infrared>());
								}
								target_channel_key.getInfrareds().add(memoryInfrared);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * 把检测到的遥控器宏按键添加到遥控器按键列表中
	 * @param key
	 */
	public void addMacroKey(RemoteKey key) {
		// Adds the key to every scene remote whose id equals the key's controller id, so a remote
		// shown in more than one scene gets it in each place.
		if(scenes!=null){
			Logger.d("RemoteStateManager", "addMacroKey...........mScenes.size = "+scenes.size());
			for (Scene scene : scenes) {
				if(scene!=null&&scene.getRemotes()!=null){
					Logger.v("RemoteStateManager", "addMacroKey..........remotes.size = "+scene.getRemotes().size());
					for (Remote remote : scene.getRemotes()) {
						if(remote!=null&&remote.getId()!=null&&remote.getId().equals(key.getController_id())){
							if(remote.getKeys()==null){
								remote.setKeys(new ArrayList<RemoteKey>());
							}
							boolean exsisted = false;
							Logger.e("RemoteStateManager", "addMacroKey...........找到目标遥控器，添加收藏按钮.......scene.name = "+scene.getName()+",remote.id = "+remote.getId()+",macroKey.getController_id = "+key.getController_id());
							Iterator<RemoteKey> iterator = remote.getKeys().iterator();
							while(iterator.hasNext()){
								RemoteKey k = iterator.next();
								// Duplicate check by key id, so calling again with the same key
								// leaves the list unchanged.
								if(k!=null&&k.getId()!=null&&k.getId().equals(key.getId())){
									exsisted = true;
								}
							}
							if(!exsisted){
								remote.getKeys().add(key);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * 根据用户当前显示的电器id加载必要的数据
	 */
	public void loadNecesaryData() {
		// Replaces the scene list from the database, using the last displayed remote id; the fill
		// records are not cleared here as they are in setScenes.
		scenes = dataBaseManager.loadScenes(IControlApplication.getApplication().getDisplayedRemoteId());
	}
	/**
	 * 填充所有场景中遥控器的数据
	 */
	public void fillSceneRemoteDate() {
		// The database fills the remotes of the current scenes in place; the rest of the method
		// only logs the key counts that result.
		dataBaseManager.fillSceneRemoteDate(scenes);
		Logger.e("RemoteStateManager", "fillSceneRemoteDate...........................#################################..............");
		Logger.e("RemoteStateManager", "fillSceneRemoteDate...........................填充过后，内存中的遥控器数据情况..............");
		Logger.e("RemoteStateManager", "fillSceneRemoteDate...........................#################################..............");
		if(scenes!=null){
			Logger.d("RemoteStateManager", "fillSceneRemoteDate..................mScenes.size = "+scenes.size());
			for(Scene sc : scenes){
				if(sc!=null && sc.getRemotes()!=null){
					Logger.w("RemoteStateManager", "fillSceneRemoteDate..................sc.remotes.size = "+sc.getRemotes().size());
					for(Remote remote: sc.getRemotes()){
						if(remote==null || remote.getKeys()==null){
							Logger.w("RemoteStateManager", "fillSceneRemoteDate.................remote==null||remote.keys==null||remote.keys.size = "+0);
						}else{
							Logger.w("RemoteStateManager", "fillSceneRemoteDate..................remote.keys.size = "+remote.getKeys().size());
						}
					}
				}
			}
			Logger.i("RemoteStateManager", "fillSceneRemoteDate...........................#################################..............");
			Logger.i("RemoteStateManager", "fillSceneRemoteDate...........................#################################..............");
		}else{
			Logger.e("RemoteStateManager", "fillSceneRemoteDate............@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@......mScenes = null");
		}
		Logger.i("RemoteStateManager", "fillSceneRemoteDate..........................填充场景，遥控器数据完成.............");
	}
	/**
	 * Logging only: prints the machine, model, and each key's infrared codes and positions as
	 * JSON, and stops early on a null remote or null key list.
	 */
	public void logRemote(Remote remote){
		Logger.d("RemoteStateManager", "logRemote...........remote = "+remote);
		if(remote==null){
			Logger.e("RemoteStateManager", "logRemote...........remote==null");
			return ;
		}
		Logger.d("RemoteStateManager", "logRemote......电器信息....."+"remote.machine = "+JsonUtil.toJSONString(remote.getMachine()));
		Logger.d("RemoteStateManager", "logRemote......模板信息.....remote.model = "+JsonUtil.toJSONString(remote.getModel()));
		Logger.d("RemoteStateManager", "logRemote......按键信息..... ###############");
		if(remote.getKeys()==null){
			Logger.e("RemoteStateManager", "logRemote...........remote.getKeys()==null");
			return ;
		}
		Logger.v("RemoteStateManager", "logRemote...........remote.getKeys().size = "+remote.getKeys().size());
		for(RemoteKey key: remote.getKeys()){
			if(key==null){
				Logger.e("RemoteStateManager", "logRemote...........remote==null");
			}else{
				if(key.getInfrareds()==null){
					Logger.e("RemoteStateManager", "logRemote...........key.getInfrareds==null");
				}else{
					Logger.v("RemoteStateManager", "logRemote...........key.getInfrareds().size = "+key.getInfrareds().size());
					Logger.i("RemoteStateManager", "logRemote...........key.getInfrareds() = "+JsonUtil.toJSONString(key.getInfrareds()));
				}
				if(key.getPositions()==null){
					Logger.e("RemoteStateManager", "logRemote...........key.getPositions==null");
				}else{
					Logger.v("RemoteStateManager", "logRemote...........key.getPositions().size = "+key.getPositions().size());
					Logger.i("RemoteStateManager", "logRemote...........key.getPositions() = "+JsonUtil.toJSONString(key.getPositions()));
				}
			}
		}
	}


	/**
	 * Clears positions by setting each key's list to null, not to an empty list, so havePositions
	 * returns false for the remote afterwards.
	 */
	public void removeRemotePositions(Remote remote) {
		if(remote!=null && remote.getKeys()!=null){
			Iterator<RemoteKey> iterator = remote.getKeys().iterator();
			while(iterator.hasNext()){
				RemoteKey key = iterator.next();
				if(key!=null&&key.getPositions()!=null){
					key.setPositions(null);
				}
			}
		}
	}


}
