/*
 * Holds process-wide state for an Android remote-control app. onCreate sets the singleton, and
 * initApplication then starts the IrDA manager, the network services, the device, executor and
 * remote-state managers and the screen observer; destroy and cleanData stop them again. Many
 * settings live both in a field and in SharedPreferences: some getters reread the preference on
 * every call, others cache it in the field on first use. Changes to audio track, volume,
 * sensitivity, IR power and the show-dev counter go out as broadcasts for other components.
 * Methods that use remoteStateManager, such as loadInfo, loadAllData, isAllLoaded,
 * increaseUsedTimes and loadNecesaryData, need initApplication first, because that field is null
 * before it and after destroy or cleanData.
 */
package com.elnotra.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.AudioDevice;
import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.IControlIRData;
import com.elnotra.dev.Sensitivity;
import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.entity.Vendor;
import com.ixtetro.irda.accessory.IrDAManager;
import com.ixtetro.icontrol.net.LocalIrDb;
import com.ixtetro.icontrol.net.BaseNetService;
import com.ixtetro.icontrol.net.GeneralService;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.entity.AppPromotion;
import com.ixtetro.icontrol.entity.RemoteUsage;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class IControlApplication extends Application {

	public static Vendor defaultType = Vendor.IXTETRO;

	/**
	 * Filled lazily by getSDCardCacheBasePath and kept for the rest of the process; it stays null
	 * while external storage is not mounted.
	 */
	public static String cacheBasePath;// 缓存根目录

	public static int appMode;

	public static int unusedCounter;// key image size, written by WelcomeActivity
	
	/**
	 * Static list of activities registered through addCreatedActivity. destroyCreatedActivities
	 * finishes them and may set the list to null, which is why add and remove recreate it on
	 * demand.
	 */
	private static List<Activity> createdActivities = new ArrayList<Activity>();
	
	/**
	 * Set in onCreate and returned by getApplication and getAppContext; it is null until onCreate
	 * has run.
	 */
	private static IControlApplication instance;// 应用单例对象
	
	/**
	 * Becomes true only at the end of initApplication; destroy and cleanData set it back to false.
	 */
	private boolean hadInit;// 是否已经初始化application标记

	private boolean destroyed = false;// 应用程序是否已经销毁标记,true表示已经销毁！

	/**
	 * One-shot per process: isNeedNoticeDataTraffic clears it on its first call, so the prompt is
	 * offered at most once per process even while the stored preference still allows it.
	 */
	private boolean needNoticeDataTraffic = true;// 是否需要提示省流设置

	private boolean appStarted;// 应用是否启动标记

	private boolean backPressed;// 返回键是否已按下标记

	private boolean needLoadSysNotice;// 系统公告需要刷新标记
	
	private boolean needNoticeUpdateXml;// 升级更新应用提示更新标记

	private boolean needNoticeUpdate;// 升级更新应用提示更新标记
	
	private boolean needAlertDeviceSet;// 是否需要提示用户设置红外设备标记

	/**
	 * Last IR power state seen by checkPower. initApplication sets it to true, and a broadcast
	 * goes out only when a new reading differs from it.
	 */
	private boolean powerEnough;// 电量是否足够标记

	private boolean needShowDev;// 设置按键是否需要显示标记

	private boolean noticeClosed;// 主动关闭系统公告显示标志

	private boolean vibratable;// 是否启用震动提示标记

	private boolean needShowNavigationNotice;// 需要显示关闭导航栏提醒

	private String lastLoginEmail;// 上次登录邮箱账号

	private DeviceManager deviceManager;// 设备管理器

	private RemoteStateManager remoteStateManager;// 遥控器状态管理器对象mCtrStateManager

	private String lastDisplayedSceneId;// 上次初始显示的scene_id

	/**
	 * Reset to null by destroy and cleanData.
	 */
	private Map<String, Map<String, KeyGroupEntity>> dragInfoMap;// 每个遥控器的预定义按键管理

	/**
	 * Counter behind getCmd_id; it cycles through 1 to 127 under the instance lock.
	 */
	private int cmdId;// 命令Id

	private BitmapManager bitmapManager;// 图片管理工具

	private AppStateObserver appStateObserver;// 应用状态观测者对象

	private ExecutorsManager executorsManager;// 异步线程管理器
	
	private RoomConfig roomConfig;
	
	private Remote roomRemote;
	
	private RoomConfig editingRoomConfig;// 正在编辑的房间配置
	
	private int editingControllerDisplayIndex;// 列表编辑过的遥控器显示在第几个
	
	private ShadowUploadHelper usageStats;// 遥控器使用统计管理工具类对象
	
	/**
	 * Loaded in initApplication from the users_ctr preferences file, with default 1, and written
	 * back by setVerOrHoz.
	 */
	private int verOrHoz;// 横竖版标记
	
	private Remote matchedController;
	
	/**
	 * Zero means not loaded yet, and getSendingInterval then reads the stored value with default
	 * 300. A stored or set value of 0 is therefore reread on every call.
	 */
	private long sendingInterval;// 发射间隔配置项
	
	/**
	 * Press counter for increaseDevDisableTiems; it is reset to 0 whenever it reaches 5.
	 */
	private int devDisableTimes;// 启用设备按键按下次数统计

    /**
     * Null until getAudioTrack first loads it from preferences.
     */
    private AudioTrack audioTrack;
    
    private Sensitivity sensivity;
    
    /**
     * The system auto-rotate setting, captured by loadRotateSetting before initApplication forces
     * rotation on; setRotateStay writes it back. It stays 0 if the setting could not be read.
     */
    private int savedRotation;
    
    /**
     * -1 means not read yet. Otherwise it holds 1 for true and 0 for false, as cached by
     * isMenu_ok_end and setMenu_ok_end.
     */
    private int menuOkEnd = -1;
    
	public int getVerOrHoz() {
		return verOrHoz;
	}

	/**
	 * Updates the field and persists it under screen_orientation in the users_ctr file, which
	 * initApplication reads back with default 1. commit writes synchronously, so this call waits
	 * for the disk write.
	 */
	public void setVerOrHoz(int verOrHoz) {
		this.verOrHoz = verOrHoz;
		//将value保存
		SharedPreferences prefrences = SharedPreferencesUtil
				.getSharedPreferencesUtil().getSharedPreferences("users_ctr");
		Editor editor = prefrences.edit();
		editor.putInt("screen_orientation", verOrHoz);
		editor.commit();
	}

	public int getEditingControllerDisplayIndex() {
		return editingControllerDisplayIndex;
	}

	public void setEditingControllerDisplayIndex(int editingControllerDisplayIndex) {
		this.editingControllerDisplayIndex = editingControllerDisplayIndex;
	}
	
	/**
	 * Falls back to the database lazily: when the cached value is null or empty, it asks for the
	 * last logged-in user and caches that user's email. Without such a user the null or empty
	 * value is returned unchanged, and the lookup repeats on the next call.
	 */
	public String getLastLoginEmail() {
		if (lastLoginEmail == null || lastLoginEmail.equals("")) {
			User user = DataBaseManager.getDataBaseManager().getLastLoginUser();
			if (user != null) {
				lastLoginEmail = user.getEmail();
			}
		}
		return lastLoginEmail;
	}

	/**
	 * Sets the same field that getLastLoginEmail returns. Passing null or an empty string makes
	 * the next getLastLoginEmail query the database again.
	 */
	public void setLastLoginName(String lastLoginName) {
		this.lastLoginEmail = lastLoginName;
	}

	public void setEditingRoomConfig(RoomConfig edittingRoomConfig) {
		this.editingRoomConfig = edittingRoomConfig;
	}

	public RoomConfig getEditingRoomConfig() {
		return editingRoomConfig;
	}

	/**
	 * True after destroy and reset to false by initApplication; cleanData leaves it as it is.
	 */
	public boolean isDestryed() {
		return destroyed;
	}

	public void setDestryed(boolean isDestroy) {
		this.destroyed = isDestroy;
	}

	/**
	 * 系统启动和创建应用将加载重载方法onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Publishes the singleton so getApplication and getAppContext work from here on. The
		// managers are not started here; callers must invoke initApplication separately.
		instance = this;
		Logger.v("APPLICATION", "IControlApplication........onCreate");
	}

	/**
	 * 应用销毁
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static Context getAppContext() {
		// Returns the base context of the singleton. Called before onCreate has run, this throws a
		// NullPointerException because instance is still null.
		return IControlApplication.instance.getBaseContext();
	}

	public static IControlApplication getApplication() {
		return IControlApplication.instance;
	}

	/**
	 * 初始化操作，此方法只会调用一次
	 */
	public void initApplication() {
		// Order matters here. The IrDA manager and BaseNetService start first, and the device
		// manager is initialised only if it has not been already. Executors are marked active
		// before the state observer and the remote-state manager come up. The rotation setting is
		// read before setRotateOn overwrites it, so setRotateStay can restore it. hadInit becomes
		// true only after every step has returned, so an exception partway through leaves it
		// false.
		Logger.i("APPLICATION", "initApplication....,APPLICATION=" + this.toString());
		
		IrDAManager.getManager(this).start();
		
		BaseNetService.init(this);
	
		deviceManager = DeviceManager.getDeviceManager();
		// Skips initDevManager when the DeviceManager singleton already reports that it is
		// initialised, so a second initApplication in the same process does not repeat that step.
		if (!deviceManager.isHasInit()) {
			deviceManager.initDevManager(getApplicationContext());
		}

		// Clears the flag that destroy sets, so a reinitialised application no longer reports
		// itself destroyed.
		destroyed = false;

		executorsManager = ExecutorsManager.getExecutorsManager();
		executorsManager.setAppActive(true);

		appStateObserver = AppStateObserver.getAppStateObserver();
		appStateObserver.start();

		remoteStateManager = RemoteStateManager.getRemoteStateManager();
		remoteStateManager.init(getApplicationContext());

		// A fresh usage helper on each initialisation; increaseUsedTimes also creates one if this
		// field is still null.
		usageStats = new ShadowUploadHelper(getApplicationContext());

		bitmapManager = BitmapManager.getBitmapManager();

		// Reads the navigation-notice flag from preferences into the field, with default true.
		loadNavigationNotice();

		// Resets the run-time flags to their starting values: not started, device-setup alert
		// pending, power assumed sufficient, settings key shown, notice not closed, system notice
		// to be loaded, and no editing index (-1).
		appStarted = false;
		needAlertDeviceSet = true;
		powerEnough = true;
		needShowDev = true;
		noticeClosed = false;
		needLoadSysNotice = true;
		editingControllerDisplayIndex = -1;

		//设置是否允许自动旋转 
		loadRotateSetting();
		// Must come after loadRotateSetting: it overwrites the system-wide auto-rotate setting
		// with 1, and the value captured just before is what setRotateStay restores. Writing
		// Settings.System needs permission to write system settings.
		setRotateOn();

		SharedPreferences preferences = SharedPreferencesUtil
				.getSharedPreferencesUtil().getSharedPreferences("users_ctr");
		// Default 1 when setVerOrHoz has never saved an orientation.
		verOrHoz = preferences.getInt("screen_orientation", 1);
		Logger.e("APPLICATION", "verOrHoz=" + verOrHoz);
		//禁用积分功能
		PointsManager.getPointsManager().setPointsValid(false);

		// Creates each service singleton now with the application context. destroy and cleanData
		// later call close on what getInstance returns.
		UserService.getInstance(getApplicationContext());
		RemoteApi.getInstance(getApplicationContext());
		GeneralService.getInstance(getApplicationContext());
		
		hadInit = true;
	}

	public void loadAllData() {
		// Needs initApplication first: remoteStateManager is null before it and after destroy or
		// cleanData, and this call would then throw a NullPointerException.
		remoteStateManager.fillSceneRemoteDate();
	}

	public boolean isScreenOn() {
		if (appStateObserver == null) {
			return false;
		}
		// Returns false instead of failing when the observer is absent, as it is before
		// initApplication and after destroy or cleanData set it to null.
		return appStateObserver.isScreenOn();
	}

	public boolean getNeedNoticeUpdateXml() {
		return needNoticeUpdateXml;
	}
	
	public boolean isNeedNoticeUpdate() {
		return needNoticeUpdate;
	}
	
	public void setNotNeedNoticeUpdate() {
		//需要提示用户更新的标记都false
		needNoticeUpdate = false;
		needNoticeUpdateXml = false;
		Editor editor = SharedPreferencesUtil.getSharedPreferencesUtil()
				.getDefaultSharedPreferences().edit();
		// Stores "week#0" under app_update_info, for example "23#0" in week 23. loadUpdateInfo
		// reads this back: the same week with a flag other than 1 suppresses the update prompt for
		// the rest of that week.
		int week_year = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
		String settingValue = week_year + "#" + 0;
		editor.putString("app_update_info", settingValue).commit();
	}
	
	public Remote getMatchedController() {
		return matchedController;
	}

	public void setMatchedController(Remote matchedController) {
		this.matchedController = matchedController;
	}

	/**
	 * 获取上次显示的scene_id
	 * 
	 * @return
	 */
	public String getLastDisplayedSceneId() {
		return lastDisplayedSceneId;
	}

	/**
	 * 设置上次显示的scene_id
	 * 
	 * @param lastDisplayedSceneId
	 */
	public void setLastDisplayedSceneId(String lastDisplayedSceneId) {
		this.lastDisplayedSceneId = lastDisplayedSceneId;
	}

	/**
	 * 获取每个遥控器的预定义按键信息
	 * 
	 * @return
	 */
	public Map<String, Map<String, KeyGroupEntity>> getDragInfoMap() {
		return dragInfoMap;
	}

	public boolean isBackPressed() {
		return backPressed;
	}

	public void setBackPressed(boolean backPressed) {
		this.backPressed = backPressed;
	}

	/**
	 * 是否需要显示设置按键
	 */
	public boolean isNeedShowDev() {
		return needShowDev;
	}

	public boolean isNeedLoadSysNotice() {
		Logger.d("APPLICATION","isNeedLoadCampaign..........needLoadCampaign=" + needLoadSysNotice);
		return needLoadSysNotice;
	}

	/**
	 * Rereads the stored flag, default false, on every call and overwrites the field with it.
	 * setNoticeClosed writes both the field and the preference, so the two stay in step.
	 */
	public boolean isNoticeClosed() {
		SharedPreferences setting = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
		noticeClosed = setting.getBoolean("vaiable_user_closed_notice", false);
		return noticeClosed;
	}

	public void setNoticeClosed(boolean noticeClose) {
		this.noticeClosed = noticeClose;
		SharedPreferences setting = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = setting.edit();
		editor.putBoolean("vaiable_user_closed_notice", noticeClose).commit();
	}

	
	/**
	 * Compares the argument with the notice number last stored by forceOpenNotice; a null argument
	 * gives false.
	 */
	public boolean noticeHadForceOpened(String sysNoticeNumber) {
		SharedPreferences setting = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
		String noticeHadForceOpenedNo = setting.getString("vaiable_force_opened_notice_number", "");
		return noticeHadForceOpenedNo.equals(sysNoticeNumber);
	}
	
	/**
	 * Reopens the notice by clearing the closed flag first, then records the number so that
	 * noticeHadForceOpened returns true for it. The two writes are separate commits.
	 */
	public void forceOpenNotice(String sysNoticeNumber){//重新打开 编号varsion的公告
		setNoticeClosed(false);
		SharedPreferences setting = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = setting.edit();
		editor.putString("vaiable_force_opened_notice_number", sysNoticeNumber).commit();
	}
	
	
	public void setNeedLoadSysNotice(boolean needLoadSysNotice) {
		this.needLoadSysNotice = needLoadSysNotice;
	}

	/**
	 * 设置是否需要显示设置键
	 */
	public void setNeedShowDev(boolean needShowDev) {
		this.needShowDev = needShowDev;
	}

	/**
	 * 保存修改预定义按键信息后的值
	 * 
	 * @param dragInfoMap
	 */
	public void setDragInfoMap(Map<String, Map<String, KeyGroupEntity>> dragInfoMap) {
		this.dragInfoMap = dragInfoMap;
	}

	/**
	 * 获取并判断应用是否启动标记
	 * 
	 * @return
	 */
	public boolean isAppStarted() {
		return appStarted;
	}

	/**
	 * 设置应用启动后的标记
	 */
	public void setAppStarted() {
		this.appStarted = true;
	}

	/**
	 * 判断是否需要提示用户设置红外设备
	 */
	public boolean isNeedAlertDeviceSet() {
		return needAlertDeviceSet;
	}

	/**
	 * Writes both the field and the preference. isVibratable reads the stored value, default true,
	 * on every call instead of this field.
	 */
	public void setVibratable(boolean vibratable) {
		this.vibratable = vibratable;
		SharedPreferencesUtil.getSharedPreferencesUtil()
				.getDefaultSharedPreferences().edit().putBoolean("vaiable_vibratable", vibratable).commit();
	}

	public boolean isVibratable() {
		return SharedPreferencesUtil
					.getSharedPreferencesUtil()
					.getDefaultSharedPreferences()
					.getBoolean("vaiable_vibratable", true);
	}

	
	/**
	 * Loads lazily. On the first call the stored code, with LEFT's value 0 as default, is mapped
	 * through AudioTrack.getAudioTrack. If the result is LEFT, the audio device's channel is
	 * reversed once. Later calls return the cached enum without touching the device.
	 */
	public AudioTrack getAudioTrack() {
		if (audioTrack == null) {
			audioTrack = AudioTrack.getAudioTrack(SharedPreferencesUtil
													.getSharedPreferencesUtil()
													.getDefaultSharedPreferences()
													.getInt("vaiable_audio_track", AudioTrack.LEFT.value()));
			if (audioTrack == AudioTrack.LEFT) {
				AudioDevice.getDevice(getApplicationContext()).reverseChannel();
			}
		}
		return audioTrack;
	}

	/**
	 * Toggles instead of setting a value: LEFT becomes RIGHT, and anything else, including a null
	 * field before getAudioTrack has run, becomes LEFT. The new code is saved before the broadcast
	 * goes out; this method does not call reverseChannel itself.
	 */
	public void setAudioTrack() {
		if (audioTrack == AudioTrack.LEFT) {
			audioTrack = AudioTrack.RIGHT;
		} else {
			audioTrack = AudioTrack.LEFT;
		}
		SharedPreferencesUtil.getSharedPreferencesUtil()
				.getDefaultSharedPreferences().edit()
				.putInt("vaiable_audio_track", audioTrack.value()).commit();
		Intent intent = new Intent("com.elnotra.dev.audiodevice.action.zaza_audio_track_cahnged");
		sendBroadcast(intent);
	}

	/** 
	* 设置可以自动旋转
	*/
	public void setRotateOn(){
		// Sets ACCELEROMETER_ROTATION to 1, which turns auto-rotate on for the whole device, not
		// only for this app.
		Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
	}
	
	private void loadRotateSetting(){
		// On SettingNotFoundException savedRotation keeps its previous value, 0 on a fresh
		// instance, and setRotateStay would then write that value back.
		try {
			savedRotation = Settings.System.getInt(getContentResolver(), 
														Settings.System.ACCELEROMETER_ROTATION);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/** 
	* 设置自动旋转为系统默认
	*/
	public void setRotateStay(){
		// Writes back the value captured by loadRotateSetting; destroy calls this to return the
		// device to its setting from before initApplication.
		Settings.System.putInt(getContentResolver(), 
				Settings.System.ACCELEROMETER_ROTATION, savedRotation);
	}
	
	
	/**
	 * Caches the stored interval, default 300, whenever the field is zero at the time of the call.
	 */
	public long getSendingInterval() {
		if (sendingInterval == 0) {
			sendingInterval = SharedPreferencesUtil
					.getSharedPreferencesUtil()
					.getDefaultSharedPreferences()
					.getLong("vaiable_grand_key_sending_interval", 300L);
		}
		Logger.d("APPLICATION", "getSendingInterval............获取宏键发送间隔....sendingInterval = " + sendingInterval);
		return sendingInterval;
	}

	public void setSendingInterval(long sendingInterval) {
		// Updates the cache and the preference together, so getSendingInterval returns the new
		// value without a reread unless the value is 0.
		this.sendingInterval = sendingInterval;
		SharedPreferencesUtil
						.getSharedPreferencesUtil()
						.getDefaultSharedPreferences()
						.edit()
						.putLong("vaiable_grand_key_sending_interval",sendingInterval)
						.commit();
	}

	/**
	 * 判断配置项中四段切换和遥控器设置的手机音量
	 * 
	 * @return
	 */
	public int getMaxVolume() {
		// Returns 90 while AppSettings reports a first run, without touching the database. After
		// that the value comes from the database, which setMaxVolume writes.
		int maxValume = 90;
		AppSettings settings=AppSettings.getInstance();
		if(settings.isFirstRun()){
			return maxValume;
		}else{
			DataBaseManager dbm=DataBaseManager.getDataBaseManager();
			return dbm.getLocalZazaVolumeSetting();
		}
		
	}

	/**
	 * 保存四段切换和遥控器设置的手机音量设置
	 * 
	 * @param maxValume
	 */
	public void setMaxVolume(int maxValume) {
		// Persists to the database instead of SharedPreferences, then broadcasts the new value as
		// an int extra so that audio components can apply it.
		Logger.d("APPLICATION", "setMaxValume..........maxValume=" + maxValume);
		DataBaseManager dbm=DataBaseManager.getDataBaseManager();
		dbm.saveUserVolumeSetting(maxValume);
		Intent intent = new Intent("com.elnotra.dev.audiodevice.action.zaza_max_volume_cahnged");
		intent.putExtra("com.elnotra.dev.audiodevice.action.zaza_max_volume", maxValume);
		sendBroadcast(intent);
	}

	/**
	 * Lazily maps the stored code, with LOWER's value as default, through Sensitivity.getSensivity
	 * and caches the resulting enum.
	 */
	public Sensitivity getZazaSensivity() {
		if (sensivity == null) {
			sensivity = Sensitivity.getSensivity(SharedPreferencesUtil.getSharedPreferencesUtil()
																.getDefaultSharedPreferences()
																.getInt("vaiable_zaza_sensivity", Sensitivity.LOWER.value()));
		}
		return sensivity;
	}

	public void setZazaSensivity(int sensivityValue) {
		// The preference gets value() of the enum that getSensivity returned, while the broadcast
		// extra carries the argument exactly as it was passed.
		this.sensivity = Sensitivity.getSensivity(sensivityValue);
		SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences()
															.edit()
															.putInt("vaiable_zaza_sensivity",sensivity.value())
															.commit();
		Intent intent = new Intent("com.elnotra.dev.audiodevice.action.zaza_sensivity_cahnged");
		intent.putExtra("com.elnotra.dev.audiodevice.action.zaza_sensivity", sensivityValue);
		sendBroadcast(intent);
	}

	
	
	/**
	 * 判断观影纪录是否需要上传了
	 * 
	 * @return
	 */
	public boolean isNeedUploadWatchRecs() {
		// True once at least 86400000 ms (24 hours) have passed since setUploadWatchRecTime stored
		// a time; with nothing stored, the default 0 makes it true at once. Example: stored 1000
		// and now 86401000 gives a difference of exactly 86400000, so the result is true.
		SharedPreferences settings = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		long last_upload_time = settings.getLong(
				"vaiable_tv_watch_records_last_uploaded_time", 0);
		Logger.d("APPLICATION", "isNeedUploadWatchRecs......new Date().getTime()-last_upload_time="+ (new Date().getTime() - last_upload_time));
		return (new Date().getTime() - last_upload_time) >= 86400000L;
	}


	public boolean isMenu_ok_end() {
		// Reads the preference only while the cache holds -1. A stored 1 means true; any other
		// value, including the default 0, means false.
		if(menuOkEnd==-1){
			menuOkEnd=SharedPreferencesUtil.getSharedPreferencesUtil()
					.getDefaultSharedPreferences().getInt("vaiable_menu_ok_end", 0);
		}
		
		return (menuOkEnd==1);
		
	}
	
	public void setMenu_ok_end(boolean end) {
		// Maps true to 1 and false to 0, so the cache leaves -1 and isMenu_ok_end no longer reads
		// preferences.
		menuOkEnd=end?1:0;
		SharedPreferencesUtil.getSharedPreferencesUtil()
				.getDefaultSharedPreferences().edit().putInt("vaiable_menu_ok_end", menuOkEnd).commit();
	}
	
	
	public void setUploadWatchRecTime() {
		SharedPreferences settings = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		// Stamps the current wall-clock time; isNeedUploadWatchRecs measures its 24 hours from
		// this value.
		settings.edit()
				.putLong("vaiable_tv_watch_records_last_uploaded_time", new Date().getTime())
				.commit();
	}

	/**
	 * 设置是否需要提示用户设置红外设备
	 * 
	 * @param needAlertDeviceSet
	 */
	public void setNeedAlertDeviceSet(boolean needAlertDeviceSet) {
		this.needAlertDeviceSet = needAlertDeviceSet;
	}

	/**
	 * 增加开关设置按键激活点击次数
	 */
	public void increaseDevDisableTiems() {
		// Every fifth call sends the show-dev broadcast and restarts the count: calls 1 to 4 only
		// count, and call 5 resets the counter to 0 and broadcasts.
		devDisableTimes++;
		if (devDisableTimes >= 5) {
			devDisableTimes = 0;
			sendShowDevBroadcaset();
		}
	}

	/**
	 * 检测红外电量是否足够
	 * 
	 * @param ir_data
	 *            红外接收数据
	 */
	public void checkPower(IControlIRData ir_data) {
		// Broadcasts only when the state changes, comparing with powerEnough, which is true after
		// initApplication. Repeated identical readings send nothing, and a null ir_data throws.
		boolean power_enough = ir_data.isPowerEnough();
		if (power_enough != powerEnough) {
			Logger.i("APPLICATION", "send power change broadcast.."+ power_enough);
			this.powerEnough = power_enough;
			Intent intent = new Intent();
			intent.setAction("com.elnotra.broadcast.power_change");
			intent.putExtra("power_state", power_enough);
			sendBroadcast(intent);
		}
	}

	/**
	 * 获得CMDID
	 * 
	 * @return
	 */
	public synchronized int getCmd_id() {
		// Increments before returning and wraps: ids run 1, 2, ..., 127 and then 1 again, and the
		// first call on a fresh instance returns 1. synchronized keeps two threads from receiving
		// the same id.
		if (cmdId >= 127) {
			cmdId = 1;
		} else {
			cmdId++;
		}
		return cmdId;
	}

	/**
	 * 载入升级信息
	 */
	private void loadUpdateInfo() {
		// needNoticeUpdateXml starts true and is cleared only when app_update_info holds
		// "week#flag" for the current week with a flag other than 1, as setNotNeedNoticeUpdate
		// writes it. A value without exactly two parts is ignored, and a non-numeric part throws
		// NumberFormatException.
		needNoticeUpdateXml = true;
		SharedPreferences settings = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
		String updateInfoStr = settings.getString("app_update_info", null);
		Logger.v("APPLICATION", "updateInfoStr=" + updateInfoStr);
		if (updateInfoStr != null && !updateInfoStr.equals("")) {
			String[] infos = updateInfoStr.split("#");
			if (infos.length == 2) {
				int update_week = Integer.parseInt(infos[0]);
				boolean isnoticed = Integer.parseInt(infos[1]) == 1 ? true: false;
				if (update_week == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)&& !isnoticed) {
					needNoticeUpdateXml = false;
				}
			}
		}

		WifiManager wifi = (WifiManager) IControlApplication.this
				.getSystemService(Context.WIFI_SERVICE);
		// In the condition below, && binds tighter than ||, so both branches require
		// needNoticeUpdateXml: checking is allowed and either Wi-Fi is on or today is Sunday.
		// Example: allowed, Wi-Fi off and Monday gives false.
		int day_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		Logger.v("APPLICATION", "wifi.isWifiEnabled()="
				+ wifi.isWifiEnabled() + ",day_week=" + day_week
				+ ",week_year="
				+ Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
		//wifi打开且可以检测升级或者需要检测升级且现在时刻是星期天时
		if (wifi.isWifiEnabled()&& needNoticeUpdateXml|| (needNoticeUpdateXml && day_week == Calendar.SUNDAY)) {
			// isNeedNoticeUpdate returns this flag, and setNotNeedNoticeUpdate clears it.
			needNoticeUpdate = true;
			Logger.i("APPLICATION", "可以检测更新....");
		} else {
			needNoticeUpdate = false;
			Logger.w("APPLICATION", "不可以检测更新....");
		}
	}

	/**
	 * 添加已经创建的Activity
	 * 
	 * @param activity
	 */
	public void addCreatedActivity(Activity activity) {
		// Recreates the list if destroyCreatedActivities set it to null. Duplicates are not
		// checked, so adding the same activity twice keeps two entries.
		if (createdActivities == null) {
			createdActivities = new ArrayList<Activity>();
		}
		createdActivities.add(activity);
	}

	/**
	 * 移除启动的Activity
	 * 
	 * @param createdActivity
	 */
	public void removeCreatedActivity(Activity createdActivity) {
		// ArrayList.remove drops only the first matching entry.
		if (createdActivities == null) {
			createdActivities = new ArrayList<Activity>();
		}
		createdActivities.remove(createdActivity);
	}

	private void destroyCreatedActivities(boolean reStart) {
		Logger.e("APPLICATION", "destroyCreatedActivitys......createdActivitys=" + createdActivities);
		// The size is read once before the loop, and finish is called on each non-null entry by
		// index. The list itself is set to null only when reStart is false.
		if (createdActivities != null) {
			int activitySize = createdActivities.size();
			Logger.d("APPLICATION", "destroyCreatedActivitys......集合中有 "+ activitySize + " 个Activity @@@@");
			Logger.d("APPLICATION", "destroyCreatedActivitys......需要回收的有 " + activitySize + " 个 ######");
			if (activitySize > 0) {
				for (int i = 0; i < activitySize; i++) {
					Activity activity = createdActivities.get(i);
					if (activity != null) {
						Logger.e("APPLICATION",
								"destroyCreatedActivitys.....当前销毁的Activity --> "
										+ activity.toString());
						activity.finish();
					}
				}
			}
			if (!reStart) {
				createdActivities = null;
			}
		}
	}

	/**
	 * 回收整个应用当前状态
	 */
	public void destroy(boolean reStart) {
		// Tears down in order: activities, the local IR database, observers, rotation restore,
		// managers, executors, the record upload (on a fresh executor, so the teardown does not
		// cancel it) and network services. The process is killed last, and only when reStart is
		// true, so code after destroy(true) does not run.
		Logger.w("APPLICATION", "destroy..........................................1");
		// Passes !reStart, so the activity list is set to null when destroy is called with reStart
		// true and kept when it is false.
		destroyCreatedActivities(!reStart);
		Logger.w("APPLICATION", "destroy..........................................2");
		Logger.w("APPLICATION", "destroy..........................................3");
		// Set before the teardown steps, so isDestryed already reports true while the rest of
		// destroy runs.
		destroyed = true;
		LocalIrDb.getIrDb("").close();
		Logger.e("APPLICATION", "保存配置信息并清除数据....");
		Logger.i("APPLICATION", "destroy....,APPLICATION="+ this.toString());
		if (appStateObserver != null) {
			appStateObserver.stop();
			appStateObserver = null;
		}
		Logger.w("APPLICATION", "destroy..........................................4");
		setRotateStay();
		Logger.w("APPLICATION", "destroy..........................................5");
		BitmapManager.getBitmapManager().clean();
		if (bitmapManager != null) {
			BitmapManager.getBitmapManager().clean();
			bitmapManager = null;
		} else {
			Logger.v("APPLICATION", "destroy....this.mBitmapManager=null");
		}
		Logger.w("APPLICATION", "destroy..........................................6");
		if (remoteStateManager != null) {
			remoteStateManager.clean();
			remoteStateManager = null;
		} else {
			Logger.v("APPLICATION", "destroy....this.mCtrStateManager=null");
		}
		Logger.w("APPLICATION", "destroy..........................................7");
		DeviceManager.getDeviceManager().clean();
		Logger.w("APPLICATION", "destroy..........................................8");
		if (executorsManager != null) {
			executorsManager.destroyAllTask();
		}
		RemoteRecordHelper.upload_remote_dowloaded_rec();
		Logger.w("APPLICATION", "destroy..........................................9");
		UserService.getInstance(getApplicationContext()).close();
		GeneralService.getInstance(getApplicationContext()).close();
		RemoteApi.getInstance(getApplicationContext()).close();
			
		Logger.w("APPLICATION", "destroy..........................................10");
		// Resets the flags so that isAppStarted and isHadInit report false; initApplication must
		// run again before the managers are used.
		appStarted = false;
		dragInfoMap = null;
		hadInit = false;
		
		AppStack.stop();
		
		Logger.w("APPLICATION", "destroy..........................................11");
		
		Logger.e("APPLICATION", "保存配置信息并清除数据完成");

		// With reStart false this returns and the process keeps running with the application torn
		// down.
		killProcess(reStart);
	}

	/**
	 * Performs the same teardown as destroy except finishing activities, setting the destroyed
	 * flag, restoring rotation, uploading download records and killing the process. The process
	 * and its activities therefore stay alive while managers and services are released.
	 */
	public void cleanData() {
		Logger.w("APPLICATION",
				"cleanData..........................................1");
		LocalIrDb.getIrDb("").close();
		Logger.e("APPLICATION", "保存配置信息并清除数据....");
		Logger.i("APPLICATION", "cleanData....,APPLICATION="
				+ this.toString());
		if (appStateObserver != null) {
			appStateObserver.stop();
			appStateObserver = null;
		}
		Logger.w("APPLICATION",
				"cleanData..........................................4");
		BitmapManager.getBitmapManager().clean();
		if (bitmapManager != null) {
			BitmapManager.getBitmapManager().clean();
			bitmapManager = null;
		} else {
			Logger.v("APPLICATION", "cleanData....this.mBitmapManager=null");
		}
		Logger.w("APPLICATION",
				"cleanData..........................................6");
		if (remoteStateManager != null) {
			remoteStateManager.clean();
			remoteStateManager = null;
		} else {
			Logger.v("APPLICATION",
					"cleanData....this.mCtrStateManager=null");
		}
		Logger.w("APPLICATION",
				"cleanData..........................................7");
		DeviceManager.getDeviceManager().clean();
		Logger.w("APPLICATION",
				"cleanData..........................................8");
		if (executorsManager != null) {
			executorsManager.destroyAllTask();
		}
		Logger.w("APPLICATION",
				"cleanData..........................................9");
		UserService.getInstance(getApplicationContext()).close();
		GeneralService.getInstance(getApplicationContext()).close();
		RemoteApi.getInstance(getApplicationContext()).close();
			
		Logger.w("APPLICATION",
				"cleanData..........................................10");
		appStarted = false;
		dragInfoMap = null;
		hadInit = false;
		
		AppStack.stop();
		
		Logger.w("APPLICATION",
				"cleanData..........................................11");
	}
	
	/**
	 * Kills this process through its own pid when reStart is true; with false it does nothing.
	 */
	private void killProcess(boolean reStart){
		if(reStart){
			//杀进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 读取应用设备和遥控器等的信息
	 */
	public void loadInfo() {
		// The update-check decision is made first, then remote state is loaded; remoteStateManager
		// must already have been set by initApplication.
		Logger.w("APPLICATION", "加载遥控器状态信息...");

		loadUpdateInfo();

		remoteStateManager.loadRemoteStateData();

		Logger.i("APPLICATION","###################.........加载遥控器状态信息完成...");
	}

	/**
	 * 是否已经强制回收遥控器
	 */
	public boolean isForceRecycled() {
		// Asks the RemoteStateManager singleton directly, so it does not depend on the field,
		// which destroy and cleanData set to null.
		return RemoteStateManager.getRemoteStateManager().isForceRecycled();
	}

	/**
	 * 发送重新显示设备按键的广播
	 */
	public void sendShowDevBroadcaset() {
		// A plain broadcast with no extras; increaseDevDisableTiems sends it on every fifth call.
		Intent intent = new Intent();
		intent.setAction("com.elnotra.broadcast.show_dev");
		sendBroadcast(intent);
	}

	public boolean isAllLoaded() {
		// Uses the field, so calling this before initApplication or after teardown throws a
		// NullPointerException.
		return remoteStateManager.isAllLoaded();
	}

	/**
	 * 设置上次显示公告的时间
	 * 
	 * @param time
	 */
	public void setLastShowNoticeTime(long time) {
		SharedPreferences pref = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = pref.edit();
		editor.putLong("vaiable_last_show_notice_time", time);
		editor.commit();
	}

	public long getLastShowNoticeTime() {
		SharedPreferences pref = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		// Returns -1 when setLastShowNoticeTime has never saved a time.
		return pref.getLong("vaiable_last_show_notice_time", -1);
	}
	

	/**
	 * 更新程序运行期间本应用展示常用广告的最后时间,以至于不要在短时间内展示过多遍
	 * 
	 * @param time
	 */
	public void updateOftenShowCampaignTime(long time) {
		SharedPreferences pref = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = pref.edit();
		editor.putLong("OFTEN_SHOW_CAMPAIGN_TIME", time);
		editor.commit();
	}
	/**
	 * 加载导航提示,获取偏好设置上次是否已经显示此对话框.
	 */
	private void loadNavigationNotice() {
		SharedPreferences preferences = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		// Default true: the notice stays due until setNotNeedShowNavigationKeySettingNotice stores
		// false. It is read once, in initApplication, and then served from the field.
		needShowNavigationNotice = preferences.getBoolean("vaiable_need_show_navigation_notice", true);
	}

	public boolean isNeedShowNavigationKeySettingNotice() {
		return needShowNavigationNotice;
	}

	public void setNotNeedShowNavigationKeySettingNotice() {
		// Updates both the field and the stored flag, so the change takes effect now and also
		// survives the next initApplication.
		needShowNavigationNotice = false;
		SharedPreferences preferences = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = preferences.edit();
		editor.putBoolean("vaiable_need_show_navigation_notice", false).commit();
	}
	
	public boolean isNeedShowRemoteMenuHint(){
		// These hint flags have no field cache: each getter reads the preference, default true, on
		// every call, and each setter commits at once.
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getBoolean("vaiable_need_show_remote_menu_hint", true);
	}
	
	public void setNeedShowRemoteMenuHint(boolean needShowRemoteMenuHint) {
		SharedPreferencesUtil
			.getSharedPreferencesUtil().getDefaultSharedPreferences()
			.edit()
			.putBoolean("vaiable_need_show_remote_menu_hint", needShowRemoteMenuHint)
			.commit();
	}
	
	public boolean isNeedShowDeleteLocalRemoteNotice(){
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getBoolean("vaiable_need_show_delete_local_remote", true);
	}
	
	public void setNeedShowDeleteLocalRemoteNotice(boolean isNeedShowHint) {
		SharedPreferencesUtil
			.getSharedPreferencesUtil().getDefaultSharedPreferences()
			.edit()
			.putBoolean("vaiable_need_show_delete_local_remote", isNeedShowHint)
			.commit();
	}
	
	public boolean isNeedShowDeleteWebRemoteNotice(){
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getBoolean("vaiable_need_show_delete_web_remote", true);
	}
	
	public void setNeedShowDeleteWebRemoteNotice(boolean isNeedShowHint){
		SharedPreferencesUtil
		.getSharedPreferencesUtil().getDefaultSharedPreferences()
		.edit()
		.putBoolean("vaiable_need_show_delete_web_remote", isNeedShowHint)
		.commit();
	}

	public void set_htc_diy_notice_enable(boolean enable) {
		SharedPreferencesUtil
			.getSharedPreferencesUtil().getDefaultSharedPreferences()
			.edit()
			.putBoolean("vaiable_need_show_htc_diy_notice", enable)
			.commit();
	}
	
	public boolean get_htc_diy_notice_enable() {
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getBoolean("vaiable_need_show_htc_diy_notice", true);
	}

	public void setAutoSelectDev(boolean autoSelect) {
		SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.edit()
				.putBoolean("vaiable_auto_select_dev", autoSelect)
				.commit();
	}

	public boolean getAutoSelectDev() {
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getBoolean("vaiable_auto_select_dev", true);
	}
	
	/**
	 * Returns null, not an empty list, when the preference util is absent or nothing is stored.
	 * Otherwise fastjson parses the stored JSON using the type from ApplicationListTypeReference,
	 * and malformed JSON makes fastjson throw.
	 */
	public List<RemoteUsage> getLocalRemoteDownLoadedRecords() {
		List<RemoteUsage> records = null;
		if (SharedPreferencesUtil.getSharedPreferencesUtil() != null) {
			String value = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getString("vaiable_local_remotes_download_records", null);
			if (value != null && !value.equals("")) {
				records = JSON.parseObject(value, new ApplicationListTypeReference(this));
			}
		}
		return records;
	}
	
	/**
	 * Ignores null or empty ids. Records are deduplicated by remote_id alone, so an id already
	 * stored is not written again even with a different category. Example: stored [r1/2]; saving
	 * (r1, 5) changes nothing, while saving (r2, 5) appends and rewrites the whole list as JSON.
	 */
	public void saveLocalRemoteDownLoadedRecord(String remote_id, int category) {
		if (remote_id == null || remote_id.equals("")) {
			return;
		}
		if (SharedPreferencesUtil.getSharedPreferencesUtil() != null) {
			RemoteUsage record = new RemoteUsage(remote_id, category);
			List<RemoteUsage> records = getLocalRemoteDownLoadedRecords();
			if (records != null) {
				boolean isExisted = false;
				for (RemoteUsage item : records) {
					if (item != null && item.getRemote_id() != null && item.getRemote_id().equals(remote_id)) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					records.add(record);
					SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("vaiable_local_remotes_download_records", JSON.toJSONString(records)).commit();
				}
			} else {
				// No list stored yet, so a new one is started holding just this record.
				records = new ArrayList<RemoteUsage>();
				records.add(record);
				SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("vaiable_local_remotes_download_records", JSON.toJSONString(records)).commit();
			}
		}
	}

	public void clearLocalRemoteDownLoadedRecords() {
		if (SharedPreferencesUtil.getSharedPreferencesUtil() != null) {
			SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().remove("vaiable_local_remotes_download_records").commit();
		}
	}

	public String getDisplayedSceneId() {
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getString("vaiable_displayed_scene_id", null);
	}

	public void setDisplayedSceneId(String scene_id) {
		Logger.d("APPLICATION", "saveDisplayedSceneId..........scene_id = " + scene_id);
		// A null id is ignored and does not clear the stored one, so the previous scene id
		// remains.
		if (scene_id != null) {
			SharedPreferencesUtil
					.getSharedPreferencesUtil().getDefaultSharedPreferences()
					.edit()
					.putString("vaiable_displayed_scene_id",
							scene_id)
					.commit();
		}
	}

	public String getDisplayedRemoteId() {
		return SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences()
				.getString("vaiable_displayed_remote_id", null);
	}

	public void setDisplayedRemoteId(String remote_id) {
		Logger.d("APPLICATION", "saveDisplayedRemoteId..........remote_id = " + remote_id);
		// As with the scene id, null leaves the previously stored remote id in place.
		if (remote_id != null) {
			SharedPreferencesUtil
					.getSharedPreferencesUtil().getDefaultSharedPreferences()
					.edit()
					.putString("vaiable_displayed_remote_id",remote_id)
					.commit();
		}
	}

	/**
	 * Combines the stored flag, default true, with the one-shot field and then clears the field,
	 * so within a process only the first call can return true. After setNeedNoticeDataTraffic
	 * stores false, every call returns false.
	 */
	public boolean isNeedNoticeDataTraffic() {
		boolean noticed = SharedPreferencesUtil
				.getSharedPreferencesUtil()
				.getDefaultSharedPreferences()
				.getBoolean("vaiable_need_notice_data_traffic", true);
		noticed = noticed && needNoticeDataTraffic;
		needNoticeDataTraffic = false;
		return noticed;
	}

	/**
	 * Stores false, so isNeedNoticeDataTraffic returns false from then on, across restarts as
	 * well.
	 */
	public void setNeedNoticeDataTraffic() {
		SharedPreferencesUtil.getSharedPreferencesUtil()
				.getDefaultSharedPreferences().edit()
				.putBoolean("vaiable_need_notice_data_traffic", false)
				.commit();
	}

	/**
	 * Same 24-hour rule as isNeedUploadWatchRecs, measured from the time the matching setter last
	 * stored; with no stored time it returns true.
	 */
	public boolean isNeedLoadIxtetroNotice() {
		long last_load_time = SharedPreferencesUtil
				.getSharedPreferencesUtil()
				.getDefaultSharedPreferences()
				.getLong("vaiable_need_load_ixtetro_notice", 0);
		Logger.d("APPLICATION", "isNeedLoadIxtetroNotice..........................last_load_time = " + last_load_time);
		return (new Date().getTime() - last_load_time) >= 86400000L;
	}

	public void setNeedLoadIxtetroNotice() {
		SharedPreferencesUtil.getSharedPreferencesUtil()
				.getDefaultSharedPreferences().edit()
				.putLong("vaiable_need_load_ixtetro_notice",new Date().getTime()).commit();
	}

	public AppPromotion loadIxtetroNotice() {
		String notice_json = SharedPreferencesUtil
				.getSharedPreferencesUtil()
				.getDefaultSharedPreferences()
				.getString("vaiable_cached_ixtetro_notice", null);
		Logger.d("APPLICATION", "loadIxtetroNotice..........................notice_json = " + notice_json);
		// Returns null when nothing is cached. saveIxtetroNotice never stores null.
		if (notice_json != null) {
			// Malformed stored JSON makes fastjson throw instead of returning null.
			return JSON.parseObject(notice_json,AppPromotion.class);
		}
		return null;
	}

	public void saveIxtetroNotice(AppPromotion campaign) {
		// A null campaign is ignored, leaving any notice cached earlier in place.
		if (campaign != null) {
			SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString(
													"vaiable_cached_ixtetro_notice",JSON.toJSONString(campaign)).commit();
		}
	}

	public int getAppVersion() {
		// Looks up this package's own PackageInfo and returns its versionCode.
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageInfo.versionCode;
	}


	/**
	 * 增加使用遥控器的次数
	 */
	public void increaseUsedTimes() {
		// Recreates the usage helper if it is missing, but still needs remoteStateManager from
		// initApplication to get the remote being displayed.
		if (usageStats == null) {
			usageStats = new ShadowUploadHelper(getApplicationContext());
		}
		usageStats.increaseUsedTimes(remoteStateManager.getDisplayingRemote());
	}

	/**
	 * 是否需要更新品牌数据
	 * 
	 * @return true to check if there is new brands. 否则false.
	 */
	public boolean isNeedUpdateBrands() {
		// True when strictly more than 604800000 ms (7 days) have passed since setBrandsUpdated;
		// with no stored time it is true. Example: exactly 7 days later gives false, and one
		// millisecond more gives true.
		SharedPreferences settings = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		long lastUpdateTime = settings.getLong("vaiable_last_updated_brands_time", 0);
		Logger.d("APPLICATION","isNeedUpdateBrands..............lastUpdateTime="+ lastUpdateTime
												+ ",new Date().getTime()-lastUpdateTime="+ (new Date().getTime() - lastUpdateTime)
												+ "\nUPDATE_BRANDS_TIME=604800000");
		return new Date().getTime() - lastUpdateTime > 604800000L;

	}

	/**
	 * 更新品牌最新同步时间，用于判断是否有新品牌更新
	 */
	public void setBrandsUpdated() {
		Logger.d("APPLICATION","topBrandUpdated......................保存此时同步品牌时间");
		SharedPreferences settings = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = settings.edit();
		editor.putLong("vaiable_last_updated_brands_time", new Date().getTime()).commit();
	}
	
	
	/**
	 * 保存房间配置
	 * cfg: The room config will be saved
	 */
	public void setRoomConfig(RoomConfig cfg) {
		// Caches the config and resolves its remote. The database is queried only when no remote
		// is cached or the cached id differs from the config's remote_id, and a null config clears
		// the remote. A remote that is found gets its disabled and feature keys and default
		// positions filled in before it is added to the scene.
		Logger.d("APPLICATION","setRoomConfig..............保存房间配置....cfg = " + cfg);
		// 更改了设置后，更新
		this.roomConfig = cfg;
		if(roomConfig != null){
			if(roomRemote == null || !roomRemote.getId().equals(cfg.getRemote_id())){
				roomRemote = DataBaseManager.getDataBaseManager().getRemote(cfg.getRemote_id());
			}
		}else{
			roomRemote = null;
		}
		Logger.d("APPLICATION","setRoomConfig..............保存房间配置..添加选定电视节目配置关联的遥控器到场景中..mRoomRemote = "+ roomRemote);
		if(roomRemote != null){
			DataBaseManager dbm = DataBaseManager.getDataBaseManager();
			dbm.fillDisableAndFeatureKeys(roomRemote);
			dbm.fillDefaultPositions(roomRemote);
			RemoteStateManager.getRemoteStateManager()
					.addRoomCfgRemoteInScene(roomRemote);
		}
	}

	/**
	 * Get room config
	 * 
	 * @return
	 */
	public RoomConfig getRoomConfig() {
		Logger.d("APPLICATION", "getRoomConfig......##........mRoomConfig = " + roomConfig);
		// Falls back to the database's enabled room config only when nothing is cached. A null
		// result is not remembered, so the query repeats on the next call.
		if (roomConfig == null) {
			DataBaseManager dbm = DataBaseManager.getDataBaseManager();
			roomConfig = dbm.getEnableRoomConfig();
			Logger.w("APPLICATION","getRoomConfig......##..尝试从数据库加载......mRoomConfig = "+ roomConfig);
		}
		return roomConfig;
	}
	
	/**
	 * 获取当前显示遥控的配置中具体是哪个遥控器
	 * Get room remote.
	 * 
	 * @return
	 */
	public Remote getRoomRemote() {
		Logger.d("APPLICATION", "getRoomRemote..........mRoomConfig = " + roomConfig
											+ ",mRoomRemote="+ roomRemote);
		// Returns null when no config is cached, and unlike getRoomConfig it does not load one.
		// Otherwise it refetches the remote whenever the cached one's id no longer matches the
		// config, but it does not fill keys or add the remote to the scene as setRoomConfig does.
		if (roomConfig == null) {
			return null;
		}
		if (roomRemote == null
				|| !roomRemote.getId().equals(roomConfig.getRemote_id())) {
			DataBaseManager dataBaseManager = DataBaseManager.getDataBaseManager();
			roomRemote = dataBaseManager.getRemote(roomConfig.getRemote_id());
		}
		return roomRemote;
	}
	
	public String getRoomRemoteId() {
		// Calls getRoomConfig twice, and each call may query the database while no config is
		// cached.
		return getRoomConfig() == null ? null : getRoomConfig().getRemote_id();
	}
	
	// Multi model
	private static boolean multiModel = false;
	/**
	 * Static state shared by the whole process and not tied to the instance; the id starts as null
	 * and the mid as 0.
	 */
	private static int  multiModelMid = 0;
	private static String multiModelRid;
	public static boolean isMultiModel(){
		return multiModel;
	}
	public static int getMultiModel_mid(){
		return multiModelMid;
	}
	public static void setMultiModel_mid(int val){
		multiModelMid = val;
	}
	public static void setMultiModel(boolean multiM){
		multiModel = multiM;
	}
	public static String getMultiModel_RID(){
		return multiModelRid;
	}
	public static void setMultiModel_RID(String rid){
		multiModelRid = rid;
	}
	
	/**
	 * 保存用户拥有的遥控器的编号
	 * @param id
	 * @param serialnumber
	 */
	public void saveUserRemoteSerialnumber(String id,String serialnumber){
		// Uses a separate preferences file keyed by remote id; saving the same id again replaces
		// its serial number.
		SharedPreferences settings = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("USER_REMOTE_SERIALNUMBER");
		Editor editor = settings.edit();
		editor.putString(id , serialnumber).commit();
	}
	
	public Map<String, String> getCachedUserReomteSerialnumbers(){
		// Copies every entry of that file into a new map, converting each value with toString and
		// skipping null values. An empty file gives an empty map.
		Map<String, String> userRemotes=new HashMap<String, String>();
		SharedPreferences settings = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("USER_REMOTE_SERIALNUMBER");
		Map<String, ?> cachedSerialReomtes = settings.getAll();
		Set<String> ids=cachedSerialReomtes.keySet();
		if(ids != null){
			for(String id:ids){
				Object obj=cachedSerialReomtes.get(id);
				if(obj != null){
					userRemotes.put(id, obj.toString());
				}
			}
		}
		return userRemotes;
	}
	
	/**
	 * 获取缓存的根目录
	 * @return
	 */
	public String getSDCardCacheBasePath(){
		// Built once, on the first call made while external storage is mounted, from the external
		// storage root plus a fixed cache subpath. While storage is not mounted it returns null,
		// and later calls try again.
		if(cacheBasePath == null && existsSDCard()){
			cacheBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaza/temp/cache";
		}
		Logger.w("APPLICATION", "getAppCacheBasePath................缓存跟目录...........APP_CACHE_BASE_PATH = " + cacheBasePath);
		return cacheBasePath;
	}

	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean existsSDCard() {
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount reports
		// MEDIA_MOUNTED_READ_ONLY and gives false.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 清除已经回收了的遥控器系列号缓存....
	 */
	public void clearUserRemoteSerialnumbersCache(){
		// Empties the whole serial-number file that saveUserRemoteSerialnumber writes.
		SharedPreferences settings = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("USER_REMOTE_SERIALNUMBER");
		settings.edit().clear().commit();
	}

	/**
	 * 保存电视预告的更新时间为当前时间
	 */
	public void setTvForenoticeUpdateTime() {
		SharedPreferences pref = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		Editor editor = pref.edit();
		editor.putLong("vaiable_forenotice_update_time", new Date().getTime());
		editor.commit();
	}
	/**
	 * With nothing stored it returns new Date(0), the epoch, instead of null.
	 */
	public Date getTvForenoticeUpdateTime(){
		SharedPreferences pref = SharedPreferencesUtil
				.getSharedPreferencesUtil().getDefaultSharedPreferences();
		long time = pref.getLong(
				"vaiable_forenotice_update_time", 0);
		Date date = new Date(time);
		return date;
	}

	/**
	 * 加载必须初始化的遥控器数据
	 */
	public void loadNecesaryData() {
		// Drops the existing remote state before reloading it, and sets the loaded flag only after
		// loadNecesaryData returns.
		remoteStateManager.clean();
		remoteStateManager.loadNecesaryData();
		remoteStateManager.setRemotesLoaded(true);
	}
	
	
	/**
	 * Channel choice persisted by code: LEFT is 0 and RIGHT is 1.
	 */
	public enum AudioTrack {
		LEFT(0), RIGHT(1);
		private final int code;

		AudioTrack(int code) {
			this.code = code;
		}

		public int value() {
			return this.code;
		}

		public static AudioTrack getAudioTrack(int code) {
            // Every code other than 1, including negative and out-of-range values, falls back to
            // LEFT.
            return switch (code) {
                case 1 -> RIGHT;
                default -> LEFT;
            };

		}
	}
	
	/**
	 * Language choice with fixed codes 0 to 2; getLangue maps 1 and 2 and falls back to
	 * SIMPLIFIED_CHINESE for any other code.
	 */
	public enum Langue {
		SIMPLIFIED_CHINESE(0), TRADITIONAL_CHINESE(1), ENGLISH(2);
		private final int code;

		Langue(int code) {
			this.code = code;
		}

		public int value() {
			return this.code;
		}

		public static Langue getLangue(int code) {
            return switch (code) {
                case 1 -> TRADITIONAL_CHINESE;
                case 2 -> ENGLISH;
                default -> SIMPLIFIED_CHINESE;
            };

		}
	}

	public boolean isHadInit() {
		return hadInit;
	}

	/**
	 * 获取当前系统的语言环境
	 */
	public Langue getSysLangue(){
        // Compares whole locales with equals, so language and country must both match: zh_CN gives
        // SIMPLIFIED_CHINESE and zh_TW gives TRADITIONAL_CHINESE. Anything else, including zh_HK
        // or plain zh, falls through to ENGLISH.
        Configuration config = getResources().getConfiguration();
        Logger.e("APPLICATION", "config.locale=" + config.locale + ",Locale.SIMPLIFIED_CHINESE" + Locale.SIMPLIFIED_CHINESE.getDisplayName() + ",Locale.ENGLISH" + Locale.ENGLISH.getDisplayName());
        if (config.locale.equals(Locale.CHINA)
                || config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            return Langue.SIMPLIFIED_CHINESE;
        } else if (config.locale.equals(Locale.TAIWAN)
                || config.locale.equals(Locale.TRADITIONAL_CHINESE)) {
            return Langue.TRADITIONAL_CHINESE;
        } else {
            return Langue.ENGLISH;
        }
    }
}
