/*
 * Keeps app-wide settings in one lazily created singleton, persisting most values in
 * SharedPreferences (through SharedPreferencesUtil and PreferencesUtil) and storing lists and
 * objects as fastjson strings. The widget remote list and the logged-in user are also held in
 * fields that mirror their stored copies. User assets and purchased remote IDs are time-stamped
 * caches: while fresh, the getters return them at once; once stale, the getters start a PayService
 * request, return null and hand the result to a callback. setUserAssetsOverdue clears both caches,
 * triggers that reload and broadcasts the change. TV shows and stars use the same cache-or-network
 * pattern through TvService, and isNeedPay combines login, ownership, purchase and package-name
 * checks.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elnotra.dev.DeviceType;
import com.ixtetro.airadvancedset.AirAdvanceItem;
import com.ixtetro.airadvancedset.PreferencesUtil;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.Person;
import com.ixtetro.icontrol.tv.entity.TvShow;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.RemoteUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//应用程序设置管理器
public class AppSettings {

    /**
     * Read when the singleton is built, so IControlApplication must already hold its context
     * before the first getInstance call; it is used for the service singletons and the broadcast.
     */
    private Context appContext = IControlApplication.getAppContext();
    
    /**
     * Only held in memory, so it starts as false in every new process.
     */
    public boolean popupAds = false;
    /* 获取UserAssets回调 */
    public interface UserAssetsCallback{
        /**
         * Called only when getUserAssets had to go to the server, with whatever PayService
         * delivered, which may be null.
         */
        void onUserAssetsLoaded(UserCoinsInfo usercoinsinfo);
    }

    /* 获取已购买遥控器ID列表回调 */
    public interface BuyedRemoteIdsCallback{
        /**
         * Called only when getBuyedRemoteIDs started a server load; the list passed in may be
         * null.
         */
        void onBuyedRemoteIDsLoaded(List<String> remote_ids);
    }
    /* 加载电视界面的回调 */
    public interface TvShowCallback{
        /**
         * Wrapped with this instance in a TvShowDownloadCallback when loadTvSHow has to go to the
         * network.
         */
        void onTvShowLoaded(TvShow tvshow);
    }
    /* 加载明星信息的回调 */
    public interface StarCallback{
        /**
         * Wrapped with this instance in a StarLoadCallback when loadStar has to go to the network.
         */
        void onStarLoaded(Person star);
    }
    /* 是否正在分享中 */
    private boolean sharing;
    
    /* 是否正在购买中 */
    private boolean buying;
    /***
     *应用启动类型
     */
    int appLaunchType;
    /**
     * Held only in memory and defaults to 0 until setAppLounchType is called.
     */
    public int getAppLounchType() {
		return appLaunchType;
	}

	public void setAppLounchType(int appLaunchType) {
		this.appLaunchType = appLaunchType;
	}

	/* 已经加载过的用户信息 */
    private User user;
      
    /* 私用构造 */
    private AppSettings() {}
    
    /* 设定单例 */
    private static AppSettings instance;
    
    /** 获取单例类对象 */
    public synchronized static AppSettings getInstance() {
        // Synchronized, so concurrent first calls still create exactly one instance, which then
        // lives for the whole process.
        if (instance == null) 
            instance = new AppSettings();       
        return instance;
    }
    
    /** 用户选择的桌面遥控器ID列表 */
    private List<String> widgetRemoteIds;
    
    /**
     * 获取用户选择的桌面遥控器ID列表
     * 
     * @return
     */
    public List<String> getWidgetRemoteIds(){
        // Returns the cached list object itself, so callers that change it also change the cache
        // without persisting.
        if(widgetRemoteIds != null)
            return widgetRemoteIds;
        
        // Stored as a JSON array string; when the key is absent the field stays null, so later
        // calls read preferences again.
        String local_ids_json = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getString("variables_widget_remote_ids", null);
        if (local_ids_json != null)
            widgetRemoteIds = JSON.parseObject(local_ids_json,  new TypeReference<List<String>>(){});
        
        return widgetRemoteIds;         
    }
    
    /**
     * 添加用户选择的桌面插件遥控器
     * 
     * @param remote_id
     */
    public void addWidgetRemoteId(String remote_id){
        // Null and empty IDs are ignored.
        if(remote_id == null || "".equals(remote_id))
            return;
        
        // This is the cached list, so adding to it also updates the field before it is reassigned
        // below.
        List<String> remote_ids = getWidgetRemoteIds();
        if(remote_ids == null)
            remote_ids = new ArrayList<String>();
        
        remote_ids.add(remote_id);
        
        // Keeps at most three IDs with the oldest at index 0, for example [a,b,c] plus d becomes
        // [b,c,d]. Duplicates are not checked, so adding an ID already present stores it twice.
        if(remote_ids.size() > 3){  //超过三台遥控器，要抹掉最远启用的一台
            remote_ids.remove(0);
        }        
        
        // commit() writes synchronously, so the new list is on disk before the field is replaced.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_widget_remote_ids", JSON.toJSONString(remote_ids)).commit();
        this.widgetRemoteIds = remote_ids;
    }
    
    /**
     * 删除用户选择的桌面插件遥控器
     * 
     * @param remote_id
     */
    public void removeWidgetId(String remote_id){
        // Only null is rejected here; an empty string is searched for like any other ID.
        if(remote_id == null)
            return;
        
        List<String> remote_ids = getWidgetRemoteIds();
        
        if(remote_ids != null){
            // Removes only the first matching entry. The break is required, because continuing a
            // for-each loop after remove() would throw ConcurrentModificationException.
            for(String id : remote_ids){
                if(id != null && id.equals(remote_id)){
                    remote_ids.remove(id);
                    break;
                }
            }        
        }
        
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_widget_remote_ids", JSON.toJSONString(remote_ids)).commit();
        this.widgetRemoteIds = remote_ids;
    }    
    
    /**
     * 刷新用户选择的某个桌面插件遥控器ID
     * 
     * @param old_remote_id     需要刷新的老遥控器（操作遥控器）ID
     * @param new_remote_id     刷新后的新遥控器（操作遥控器）ID
     */
    public void refrashWidgetRemoteId(String old_remote_id, String new_remote_id){
        Logger.d("VariableManager", "refrashWidgetRemoteId................old_remote_id = " + old_remote_id + "," + "new_remote_id = " + new_remote_id);
        // Both IDs must be non-null and non-empty, otherwise nothing changes.
        if(old_remote_id == null || "".equals(old_remote_id) || new_remote_id == null || "".equals(new_remote_id))
            return;
        
        List<String> remote_ids = getWidgetRemoteIds();
        
        if(remote_ids != null && remote_ids.size() != 0){
            // Walks backwards and replaces every occurrence in place, so positions keep their
            // order, for example [a,b,a] with old a and new x becomes [x,b,x].
            for(int i = remote_ids.size()-1; i >= 0; i--){
                String id = remote_ids.get(i);
                if(id != null && id.equals(old_remote_id)){
                    Logger.w("VariableManager", "refrashWidgetRemoteId...............找到需要刷新的桌面插件遥控器id.....");
                    remote_ids.remove(i);
                    remote_ids.add(i, new_remote_id);
                }
            }        
        }else{
            // With no stored list there is nothing to replace, so nothing is written.
            return;
        }
        
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_widget_remote_ids", JSON.toJSONString(remote_ids)).commit();
        this.widgetRemoteIds = remote_ids;
    }
      

    /**
     * 判断是否以及最后一次下载常用键图片是否超过保质期，需要更新
     * 
     * @return
     */
    public boolean isNeedUpdateFavoriteKeyImg() {
        // Milliseconds since the epoch; 0 means no download has been recorded yet.
        long latest_key_img_upgrade_time = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getLong("variables_favorites_key_img_upgrade_time", 0);

        // 24*60*60*1000 is 86,400,000 ms, which fits in an int. The check uses >=, so a save at
        // time T counts as expired again at exactly T+86,400,000.
        if (latest_key_img_upgrade_time == 0 || new Date().getTime() - latest_key_img_upgrade_time >= 24 * 60 * 60 * 1000)    //过期
            return true;

        return false;
    }

    /**
     * 保存本次下载常用键图片的时间
     */
    public void saveUpdateFavoriteKeyImgTime() {
        // Pairs with isNeedUpdateFavoriteKeyImg, which measures its one-day period from this
        // value.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_favorites_key_img_upgrade_time", new Date().getTime()).commit();
    }

    /**
     * 从本地缓存获取常用键图片版本号
     * 
     * @return          本地图片版本号，如果没有保存则返回空字符串
     */
    public String getFavoriteKeyImgVersion() {
        String vesrion = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getString("variables_favorites_key_img_version", "");
        return vesrion;
    }

    /**
     * 保存当前常用键图片版本号
     */
    public void setFavoriteKeyImgVersion(String version) {
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_favorites_key_img_version", version).commit();
    }   
    

    /**
     * 判断是否自动登录
     * 
     * @return          SharedPreferences中有自动登录标记，返回true，否则false
     */
    public boolean isAutoLogin() {
        // Defaults to false, so a fresh install is not logged in automatically.
        return SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getBoolean("variables_user_auto_login", false);
    }
    
    /**
     * 设置或清除自动登录标记（本地缓存的资产信息以及已购买遥控器列表ids均标记无效）
     * 
     * @param is_auto_login             布尔型，true：设置自动登录，false：清除自动登录
     */
    public void setAutoLogin(boolean is_auto_login){
        // The caches are invalidated before the flag is written, so the reload started inside
        // setUserAssetsOverdue runs with the previous auto-login value.
        setUserAssetsOverdue();        
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putBoolean("variables_user_auto_login", is_auto_login).commit();
    }
    
    /**
     * 从本地缓存获取自动登录用户信息，没有缓存返回null
     * @return
     */
    public User getUser(){
        // Turning auto-login off hides the user even if one is still cached or stored.
        if(!isAutoLogin())
            return null;
        
        // Filled by the first parse below or by saveUser, so later calls skip the preferences
        // read.
        if (user != null)
            return user;

        String user_str = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getString("variables_user_json", "");
        if (user_str == null || user_str.equals(""))
            return null;

        // The parsed object is cached; changes to the stored JSON made outside saveUser are not
        // picked up afterwards.
        user = JSON.parseObject(user_str, User.class);
        return user;
    }
    
    /* 保存用户信息 */
    public void saveUser(User user){
        // A null user is ignored. Saving does not set the auto-login flag, which getUser also
        // requires.
        if(user == null)
            return;
                
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_user_json", JSON.toJSONString(user)).commit();
        this.user = user;
    }
   
    
    /**
     * 获取最后一次app活跃时间
     * 
     * @return
     */
    private long getLastActiveTime(){
        // Defaults to 0, so the first ever call to isNeedUploadAppUsed returns true.
        long late_active_time = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getLong("variables_last_active_time", 0);
        return late_active_time;
    }
    
    /**
     * 保存本次app活跃时间
     */    
    private void saveLastActiveTime(){
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_last_active_time", new Date().getTime()).commit();
    }
    
    /**
     * 是否需要上传app使用情况（每天活跃上传一次）
     * 
     * @return
     */
    public boolean isNeedUploadAppUsed(){
        
        long late_active_time = getLastActiveTime();
        // Checks and stamps in one call: a true result saves the current time first, so a second
        // call within 24 hours returns false and the caller must act on the first true. The check
        // is strictly greater than 86,400,000 ms.
        if (new Date().getTime() - late_active_time > 24 * 60 * 60 * 1000){
            saveLastActiveTime();
            return true;
        }        
        
        return false;
    }
    
    
    /**
     * 判断用户资产是否过期，需要刷新
     * 
     * @return
     */
    public boolean isNeedUpdateUserAssets() {
        // Stale after two hours, that is 2*60*60*1000 = 7,200,000 ms, or when the stamp is 0,
        // which setUserAssetsOverdue writes to force a refresh.
        long assets_last_update_time = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getLong("variables_assets_last_update_time", 0);

        if (assets_last_update_time == 0 || new Date().getTime() - assets_last_update_time > 2 * 60 * 60 * 1000){ //缓存失效
            Logger.w("VariableManager", "isNeedUpdateUserAssets.............需要更新用户资产信息");
            return true;
        }else{
            Logger.i("VariableManager", "isNeedUpdateUserAssets.............用户资产信息缓存有效");
            return false;
        }
    }

    /**
     * 保存用户资产信息缓存时间
     */
    public void saveUserAssetsUpdateTime() {
        // The refresh callback in getUserAssets calls this right after saveUserAssets, so the data
        // and its stamp change together.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_assets_last_update_time", new Date().getTime()).commit();
    }
    
    /**
     * 判断用户已购买的遥控器ids是否过期，需要刷新
     * 
     * @return
     */
    public boolean isNeedUpdateBuyedIDs(){
        long buyed_ids_last_update_time = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getLong("variables_buyed_ids_last_update_time", 0);

        if (buyed_ids_last_update_time == 0 || new Date().getTime() - buyed_ids_last_update_time > 24 * 60 * 60 * 1000){ //缓存失效
            Logger.w("VariableManager", "isNeedUpdateUserAssets.............需要更新用户已购买ids信息");
            return true;
        }else{ 
            Logger.i("VariableManager", "isNeedUpdateUserAssets.............用户已购买ids信息缓存有效");
            return false;
        }
    }
    
    /**
     * 保存用户已购买的遥控器ids刷新时间
     * 
     */
    public void saveBuyedIDsUpdateTime(){
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_buyed_ids_last_update_time", new Date().getTime()).commit();
    }    
    
    /**
     * 
     * 保存用户资产信息到缓存
     * 
     * @param usercoinsinfo
     */
    public void saveUserAssets(UserCoinsInfo usercoinsinfo){
        if(usercoinsinfo == null)
            return;
        
        // Only the data is written here; freshness depends on saveUserAssetsUpdateTime.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_user_assets", JSON.toJSONString(usercoinsinfo)).commit();            
    }
    
    /**
     * 从本地缓存中获取用户资产信息，如果己过期则重新从服务器获取。如果用户未登录，则返回null
     * 
     * @return                  本地缓存用户资产信息，没有或者过期返回null
     */
    public UserCoinsInfo getUserAssets(final UserAssetsCallback callback){
        
        UserCoinsInfo usercoinsinfo;
        
        // Without auto-login or a stored user there is no ID to query, so null is returned and the
        // callback is never called.
        User user = getUser();
        if(!isAutoLogin() || user == null)
            return null;
        
        // Fresh cache: the value is returned at once and the callback is not used at all.
        if(!isNeedUpdateUserAssets()){   //缓存没己过期，直接己本地保存的资产数据为准
            String usercoinsinfo_str = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getString("variables_user_assets", null);
            if (usercoinsinfo_str != null)
                usercoinsinfo = JSON.parseObject(usercoinsinfo_str, UserCoinsInfo.class);
            else
                usercoinsinfo = null;
        }else{  //从服务器刷新用户资产
            // Stale cache: starts an asynchronous request. A non-null result is saved with a new
            // time stamp, and the callback is told of the result either way.
            PayService.getInstance(appContext).getUserAssets(user.getId(), new PayService.AssetsCallback() {

                @Override
                public void onAssetsLoaded(int result, UserCoinsInfo usercoinsinfo) {
                    if(usercoinsinfo != null){
                        saveUserAssets(usercoinsinfo);
                        saveUserAssetsUpdateTime();
                    }
                    
                    if(callback != null)
                        callback.onUserAssetsLoaded(usercoinsinfo);
                }
            });
            // The caller gets null right away and must wait for the callback for the refreshed
            // assets.
            usercoinsinfo = null;
        }            
        
        return usercoinsinfo;
    }
    
    /* 设置用户资产及已购买ids缓存过期，并重新加载 */
    public void setUserAssetsOverdue(){
        Logger.w("VariableManager", "setUserAssetsOverdue.............设置用户资产缓存无效");
        // A stamp of 0 makes isNeedUpdateUserAssets return true on its next call.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_assets_last_update_time", 0).commit();    //失效用户资产缓存
        // Passing null to putString removes the key, so the fresh-cache path would find no assets.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_user_assets", null).commit();
        
        Logger.w("VariableManager", "setUserAssetsOverdue.............设置用户已购买ids缓存无效");
        // Same invalidation for the purchased remote IDs: stamp 0 here, key removed on the next
        // line.
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_buyed_ids_last_update_time", 0).commit();    //失效用户已购遥控器ids缓存
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_paid_remote_ids", null).commit();       //失效用户已购遥控器ids缓存
        
        // The stamps were just zeroed, so with a logged-in user both calls go to the server. The
        // empty callbacks are enough because the service callbacks persist the results themselves.
        getBuyedRemoteIDs(new BuyedRemoteIdsCallback() {
            
            @Override
            public void onBuyedRemoteIDsLoaded(List<String> remote_ids) {
            }
        });
        getUserAssets(new UserAssetsCallback() {
            
            @Override
            public void onUserAssetsLoaded(UserCoinsInfo usercoinsinfo) {
            }
        });            
                       
        // Broadcasts to receivers registered for this action after the caches are cleared and the
        // reloads started.
        Intent intent = new Intent("action_user_assets_overdue");
        appContext.sendBroadcast(intent);
    }
    
    
    /**
     * 获取用户已购买的遥控器ID列表（缓存有效期为1天），如果用户未登录，则返回null
     * 
     * @return
     */
    public List<String> getBuyedRemoteIDs(final BuyedRemoteIdsCallback callback){
        // Stays null when no user is logged in or when a server load is started, so null means
        // "not known now" rather than "nothing bought".
        List<String> cached_ids = null;
        Logger.d("VariableManager", "getBuyedRemoteIDs.........................");
        User user = getUser();
        if(isAutoLogin() && user != null){
            if(!isNeedUpdateBuyedIDs()){            
                String buyed_ids = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getString("variables_paid_remote_ids", null);
                // Fresh cache with no stored list gives an empty list, which means nothing is
                // purchased.
                if (buyed_ids != null)
                    cached_ids = JSON.parseObject(buyed_ids, new TypeReference<List<String>>(){});
                else
                    cached_ids = new ArrayList<String>();                
            }else{  //从服务器加载用户已购买遥控器ID列表
                // Stale cache: the list arrives only through the callback, and is persisted with a
                // new stamp when non-null.
                PayService payService = PayService.getInstance(appContext);
                payService.loadPaidRemoteIDs(user.getId(), new PayService.PaidRemoteIdsCallback() {
                    
                    @Override
                    public void onPaidRemoteIDsLoaded(int result, List<String> remote_ids) {
                        if(remote_ids != null){
                            saveBuyedRemoteIDs(remote_ids);
                            saveBuyedIDsUpdateTime();
                        }
                        
                        if(callback != null)
                            callback.onBuyedRemoteIDsLoaded(remote_ids);
                    }
                });
            }
        }
        Logger.d("VariableManager", "getBuyedRemoteIDs.........................cached_ids = " + cached_ids);
        return cached_ids;        
    }
        
    /**
     * 保存用户已购买遥控器ids到本地
     * 
     * @param remote_ids
     */
    public void saveBuyedRemoteIDs(List<String> remote_ids){
        
        // A null list is ignored; the time stamp is saved separately by saveBuyedIDsUpdateTime.
        if(remote_ids != null){
            SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putString("variables_paid_remote_ids", JSON.toJSONString(remote_ids)).commit();
        }
    }    
    
    /**
     * 加入一个遥控器试用记录
     * 
     * @param remote_id         需要添加到试用的遥控器ID
     */
    public void addRemoteTrialRec(String remote_id){
        Logger.d("VariableManager", "addRemoteTrialRec..........remote_id = " + remote_id);
        if(remote_id == null){
            Logger.e("VariableManager", "addRemoteTrialRec..........remote_id = null");
            return;
        }
        
        // A result of 0 is taken to mean no record, so only the first trial start is stored and
        // later calls keep the original time. A record whose remaining time works out to exactly 0
        // is treated the same way and overwritten.
        if(getRemoteTrialLeftTime(remote_id) == 0){ //没获取过，表示未添加
            Logger.i("VariableManager", "addRemoteTrialRec..........未添加过试用信息");
            SharedPreferencesUtil.getSharedPreferencesUtil().getRemoteTrialSharedPreferences().edit().putLong(remote_id, new Date().getTime()).commit();
        }else{
            Logger.w("VariableManager", "addRemoteTrialRec..........已添加过试用信息");
        }
    }
    
    /**
     * 获取遥控器还剩的试用时间（秒）
     * 
     * @param remote_id         需要查看剩余试用时间的遥控器ID
     * @return                  剩余试用时间（秒），返回0表示没有找这个遥控器
     */
    public long getRemoteTrialLeftTime(String remote_id){
        Logger.d("VariableManager", "getRemoteTrialLeftTime..........remote_id = " + remote_id);
        if(remote_id == null){
            Logger.e("VariableManager", "getRemoteTrialLeftTime..........remote_id = null");
            return 0;
        }
        
        // Trial start times live in their own preferences file keyed by remote ID; 0 means none.
        long trial_time = SharedPreferencesUtil.getSharedPreferencesUtil().getRemoteTrialSharedPreferences().getLong(remote_id, 0);
        if(trial_time == 0){    //没有试用记录
            Logger.e("VariableManager", "getRemoteTrialLeftTime..........trial_time = 0");
            return 0;
        }else{
            // Seconds left in a 24-hour trial; for example, a trial started 3,600 s ago gives
            // 86,400 − 3,600 = 82,800. Once more than a day has passed the result is negative.
            long left_time = 24*60*60 - (new Date().getTime() - trial_time)/1000;   //剩余时间（秒）=24小时（秒）-己用试用时间（秒）
            Logger.i("VariableManager", "getRemoteTrialLeftTime.............left_time = " + left_time);
            return left_time;
        }
    }
    
    
    /* 取得是否在购买中标志 */
    public boolean isBuying() {
        // The buying and sharing flags are held only in memory and reset when the process
        // restarts.
        Logger.d("VariableManager", "isBuying.....................是否购买中......buying = " + buying);
        return buying;
    }

    /* 设置当前是否在购买中标志 */
    public void setBuying(boolean buying) {
        Logger.d("VariableManager", "setBuying.....................是否购买中......buying = " + buying);
        this.buying = buying;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
    
     /**
      * Persisted, unlike the sharing flag above.
      */
     public void setSharingJumped(boolean sharingjiumped){
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit()
            .putBoolean("variables_sharing_jumped", sharingjiumped)
            .commit();
    }
     /**
      * Defaults to true when it was never set.
      */
     public boolean hadSharingJumped(){
        return SharedPreferencesUtil.getSharedPreferencesUtil().
            getDefaultSharedPreferences().getBoolean("variables_sharing_jumped", true);
                   
    }
    
    /**
     * 判断进入具体遥控器界面时，该遥控器是否需要支付？
     * 
     * @param remote            需要判断的遥控器
     * @return                  true：需要支付（遥控器不是官方免费提供的，且进入前用户未购买），false：不需要支付
     */
    public boolean isNeedPay(Remote remote){
        
        // Every early return below passes back this false value, meaning no payment is needed.
        boolean is_need_pay = false;
        
        // A null remote, a null ID or an official remote ID never needs payment.
        if(remote == null || remote.getId() == null || RemoteUtil.isOffcialRemoteId(remote.getId())){    //官方遥控器不用收费
            Logger.e("VariableManager", "isNeedPay.....................remote==null||remote.getId()==null||isOffcialRemoteId");
            return is_need_pay;
        }
        
        // Only the package names listed in isOverseaVersion can require payment; every other
        // package returns false.
        if(isOverseaVersion()) {
            
            if(isAutoLogin()){
                User user = getUser();
                if(user != null){
                    // A logged-in user never pays for a remote they authored or last edited.
                    if((user.getId() != null && remote.getAuthor_id() != null && user.getId().equals(remote.getAuthor_id())) || (user.getId() != null && remote.getMender_id() != null && user.getId().equals(remote.getMender_id()))){   //自己DIY的或编辑过的
                        Logger.i("VariableManager", "isNeedPay.....................是自己DIY的或编辑过的");
                        return is_need_pay;
                    }               
                }                
            }else if(remote.getAuthor_id() != null && remote.getAuthor_id().equals("0000000000000000000000000000000")){    //未登录时，作者ID为全0的遥控器不用支付
                // When not logged in, remotes from one fixed author ID are free.
                return is_need_pay;
            }
            
            // Passing no callback means only the cached list counts. When that cache is stale,
            // this starts a background refresh and gets null, so the remote is reported as needing
            // payment.
            List<String> buyed_ids = getBuyedRemoteIDs(null);
            if(buyed_ids != null && buyed_ids.contains(remote.getId())){
                Logger.i("VariableManager", "isNeedPay.....................是已购买的遥控器");
                return is_need_pay;
            }
            
            Logger.w("VariableManager", "isNeedPay.....................此遥控器需要购买");
            is_need_pay = true;            
        }
        
        return is_need_pay;
    }
    
    /* 判断是否首次运行 */
    public boolean isFirstRun(){
        // appRun raises this counter, so isFirstRun is true only until the first appRun call.
        if(SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getInt("variables_app_run_times", 0) == 0)
            return true;
        
        return false;
    }
    
    /* app启动记录 */
    public void appRun(){
        // Read then write as two separate steps, so two overlapping calls can both store the same
        // count.
        int run_times = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getInt("variables_app_run_times", 0);
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putInt("variables_app_run_times", run_times + 1).commit();
    }    
    
    /**
     * 是否需要弹出强评用户去google提示框 （启动次数超过20次开始提示，提示间隔为一星期）
     * 
     * @return          是否需要提示
     */
    public boolean isNeedShowGoMarkets(){
        int run_times = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getInt("variables_app_run_times", 0);
        // Fewer than 20 recorded runs never prompt.
        if(run_times < 20)
            return false;
        
        long last_show_market_time = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getLong("variables_last_show_market_time", 0);
        // The week is 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int. A stored value
        // equal to the constant 1111111111 stops the prompt for good, and the default 0 lets it
        // show as soon as 20 runs are reached.
        if(last_show_market_time != 1111111111 && new Date().getTime() - last_show_market_time > 7*24*60*60*1000) //7天的间隔
            return true;
    
        return false;
    }
    
    /**
     * 保存最后一次进入google的时间，或者用户放弃强评后的一些操作
     * 
     * @param date
     */
    public void saveShowGoMarketsTime(Date date){
        // A null date means now. A Date whose getTime() equals the constant checked in
        // isNeedShowGoMarkets turns the prompt off.
        if(date == null)
            date = new Date();
        
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("variables_last_show_market_time", date.getTime()).commit();
    }
    
    public void setPopupAds(boolean popupAds){
        this.popupAds = popupAds;
    }
    
    public boolean getPopupAds(){
        return popupAds;
    }

    /*是否海外广告版本*/
    public static boolean isOverseaAdsVersion() {
        // Tells the build apart by package name and compares it against a single fixed name.
        return IControlApplication.getAppContext().getPackageName().equals("com.ixtetro.remote");
    }
    /*是否 海外付费版本*/
    public static boolean isOverseaPayVersion() {
        // True for either of two fixed package names.
        return IControlApplication.getAppContext().getPackageName().equals("com.zaza.remote") 
                || IControlApplication.getAppContext().getPackageName().equals("com.zaza.remote.pay");
    }
    
    /* 是否海外版本 */
    public static boolean isOverseaVersion() {
        // The union of the names in the two methods above, so it is true exactly when either of
        // them is true.
        return IControlApplication.getAppContext().getPackageName().equals("com.ixtetro.remote") 
                || IControlApplication.getAppContext().getPackageName().equals("com.zaza.remote")
                || IControlApplication.getAppContext().getPackageName().equals("com.zaza.remote.pay");
    }

    
    //空调一键伺服有关字段

    public void setAirAdvanceSetCount(int count){
        // Each air-advance value lives in its own SharedPreferences returned by a dedicated
        // PreferencesUtil getter; the numeric values default to 0.
        PreferencesUtil.getPreferencesUtil().getAirAdvanceSetCount().edit().putInt("air_advanceset_count_number", count).commit();
    }
    public int getAirAdvanceSetCount(){
       return PreferencesUtil.getPreferencesUtil().getAirAdvanceSetCount().getInt("air_advanceset_count_number", 0);
    }
    
    public void setAirAdvanceSetCountSubtract(int count){
        PreferencesUtil.getPreferencesUtil().getAirAdvanceSetCountSubtract().edit().putInt("air_advanceset_count_subtract_number", count).commit();
    }
    public int getAirAdvanceSetCountSubtract(){
       return PreferencesUtil.getPreferencesUtil().getAirAdvanceSetCountSubtract().getInt("air_advanceset_count_subtract_number", 0);
    }    
    
    public  void setAirAdvanceSetCountSends(int count){
        PreferencesUtil.getPreferencesUtil().getAirAdvanceSetCountSends().edit().putInt("air_advanceset_count_sends_number", count).commit();
    }
    public int getAirAdvanceSetCountSends(){
        return PreferencesUtil.getPreferencesUtil().getAirAdvanceSetCountSends().getInt("air_advanceset_count_sends_number", 0);
    }
    
    public  void setAirAdvanceSetIntervalTime(long intervaltime){
        PreferencesUtil.getPreferencesUtil().getAirAdvanceSetIntervalTime().edit().putLong("air_advanceset_interval_time", intervaltime).commit();
    }
    public long getAirAdvanceSetIntervalTime(){
       return PreferencesUtil.getPreferencesUtil().getAirAdvanceSetIntervalTime().getLong("air_advanceset_interval_time", 0);
    }
    
    public void setAirAdvancesetIsoperation(boolean isoperation){
        PreferencesUtil.getPreferencesUtil().getAirAdvancesetIsoperation().edit().putBoolean("air_advanceset_isoperation", isoperation).commit();
    }
    /*是否进行了空调一键智能遥控-----默认选择进行*/
    public boolean getAirAdvancesetIsoperation(){
       // Defaults to true when never set.
       return PreferencesUtil.getPreferencesUtil().getAirAdvancesetIsoperation().getBoolean("air_advanceset_isoperation", true);
    }
    
    public  java.util.List<AirAdvanceItem> getAirAdvancesetStateLists(){
        // Read back with parseArray as AirAdvanceItem objects, the form written by
        // setAirAdvancesetStateLists.
        String airlists = PreferencesUtil.getPreferencesUtil().getAirAdvancesetStateLists().getString("air_advanceset_sends_state_list", null);
        return  JSON.parseArray(airlists, AirAdvanceItem.class);   
    }

    public void setAirAdvancesetStateLists(java.util.List<AirAdvanceItem> lists){
        String airlists = JSON.toJSONString(lists);
        PreferencesUtil.getPreferencesUtil().getAirAdvancesetStateLists().edit().putString("air_advanceset_sends_state_list", airlists).commit();
    }
    
    /**是否需要自动进入推荐电视界面*/
    public boolean isNeedGoTvShow(){
        // Defaults to true until setNeedGoTvShow(false) is stored.
        return SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getBoolean("variables_need_go_tvshow", true);
    }
    
    public void setNeedGoTvShow(boolean need){
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putBoolean("variables_need_go_tvshow", need).commit();
    }
    
    /**加载指定电视界面*/
    public TvShow  loadTvSHow(int tvshowid, final TvShowCallback callback){//本地没有缓存时联网加载，结果通过回调通知
        // Shows are cached in their own preferences file, keyed by the show ID as a decimal
        // string.
        String shows = SharedPreferencesUtil.getSharedPreferencesUtil().getTvShowSharedPreferences().getString(String.valueOf(tvshowid), null);
        
        // No cached entry: the load goes to the network and the method returns null, so the result
        // arrives only through the callback.
        if(shows == null || shows.equals("")){
            //联网加载
            TvService.getInstance(appContext).load_tvshow(tvshowid, new TvShowDownloadCallback(this, callback));            
        }else{
            TvShow show = JSON.parseObject(shows, TvShow.class);
            // A cached entry that parses to null also falls through to the network load.
            if(show != null){
                return show;
            }        
            //联网加载
            TvService.getInstance(appContext).load_tvshow(tvshowid, new TvShowDownloadCallback(this, callback));
        }
        return null;
    }

    void saveTvShow(TvShow tvshow){
        // Keyed by String.valueOf(getId()), the same form loadTvSHow looks up; a null show throws
        // a NullPointerException here.
        SharedPreferencesUtil.getSharedPreferencesUtil().getTvShowSharedPreferences().edit().putString(String.valueOf(tvshow.getId()), JSON.toJSONString(tvshow)).commit();
    }
    
    
    public Person  loadStar(String starid, final StarCallback callback){//加载明星信息，本地没有缓存时联网加载，结果通过回调通知
        // A null ID returns null without starting any load.
        if(starid ==null ) return null;
            
        String stars = SharedPreferencesUtil.getSharedPreferencesUtil().getStarPreferences().getString(String.valueOf(starid), null);
        if(stars == null || stars.equals("")){
            //联网加载
            TvService.getInstance(appContext).load_star(starid, new StarLoadCallback(this, callback));            
        }else{
            // A cached entry that parses to null falls through to the network load below.
            Person show = JSON.parseObject(stars, Person.class);
            if(show != null){
                return show;
            }            
            //联网加载
            TvService.getInstance(appContext).load_star(starid, new StarLoadCallback(this,callback));            
        }
        
        return null;
    }

    void saveStar(Person star){
        // A star without a name is not saved, since the name is the key.
        if(star==null ||star.getName()==null){ 
            return;
        }
        SharedPreferencesUtil.getSharedPreferencesUtil().getStarPreferences().edit().putString(star.getName(), JSON.toJSONString(star)).commit();
    }
    
    
    /**
     * 获取指定设备的设备节点路径
     * 
     * @param device_type
     * @return
     */
    public String getDevicetPath(DeviceType device_type) {
        // A null type gives the empty string, the same value as no known path.
        if (device_type == null)
            return "";

        // A stored path always takes priority; the empty default means none was saved.
        String path = SharedPreferencesUtil.getSharedPreferencesUtil().getDevicePathSharedPreferences().getString(device_type.toString(), "");
        if (path.equals("") ){ //默认设备路径
            // Falls back to a built-in path for four device types; any other type returns the
            // empty string.
            switch (device_type) {
            case LATTICE_UART:
                path = "/dev/ttyMT3";
                break;
            case LATTICE_I2C:
                path = "/dev/lts_drv";
                break;
            case LATTICE_SPI:
                path = "/dev/spidev0.0";
                break;
            case IXTETRO_DEVICE_G:
                path = "/dev/ttyMT0";
                break;
            default:
                break;
            }
            
            return path;
        }
        
        return path;
    }
    
    /**
     * 保存指定设备类型的设备节点路径
     * 
     * @param device_type       设备类型
     * @param path              设备路径   
     */
    public void saveDevicetPath(DeviceType device_type, String path){
        // Saves only when both arguments are non-null; an empty path is stored but then read back
        // as "no path", so getDevicetPath uses the default.
        if(device_type != null && path != null)
            SharedPreferencesUtil.getSharedPreferencesUtil().getDevicePathSharedPreferences().edit().putString(device_type.toString(), path).commit();        
    }
    
    /*是否为数字头，默认true*/
    public boolean isDigitalHead() {
        
        // Defaults to true until setDigitalHead stores another value.
        return  SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getBoolean("variables_digital_head", true);
        
    }

    public void setDigitalHead(boolean isdigital) {
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putBoolean("variables_digital_head",isdigital).commit();
    }
    
    
}
