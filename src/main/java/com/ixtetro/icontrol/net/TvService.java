/*
 * Singleton front end for the TV web service. Most public methods first call isNetworkAvailable,
 * report 12000 straight to the callback when it is false, and otherwise build a task Runnable
 * bound to this instance and pass it to the inherited execute. The tasks shown here call back into
 * request on this same instance and choose their own result code, so a callback gets either 12000
 * from here or a task's code. The nested interfaces define what each task delivers. close shuts
 * down the base service and clears the singleton.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;

import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.Person;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.tv.entity.ProviderSetting;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.TvShow;
import com.ixtetro.icontrol.tv.entity.UserRoomSettings;
import com.ixtetro.icontrol.tv.entity.WatchRecord;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;
import java.util.List;

public class TvService extends BaseNetService {

	/**
	 * TvService的单例
	 */
	private static TvService instance = null;

	private TvService(Context context) {
		super(context);
	}

	/**
	 * 获取TvService的单例
	 * 
	 * @param context
	 *            客户端的Context
	 * @return TvService的单例
	 */
	public static TvService getInstance(Context context) {
		// Only the first call's context is used to build the service. Every later call returns
		// that same object, whatever context it passes, until close clears the field.
		if (instance == null)
			instance = new TvService(context);
		return instance;
	}

	public static interface TvForenoticesCallback {
		void onDownloaded(int ret, List<TvForenotice> list);
	}
	
	public static interface WatchRecsUploadCallback {
		void onUploaded(int ret);
	}

	/**
	 * Adds nothing to WatchRecsUploadCallback, so its implementations can be passed anywhere a
	 * WatchRecsUploadCallback is expected.
	 */
	public static interface OnWatchRecsUploadedListener extends WatchRecsUploadCallback {
	}
	
	
	public static interface ProviderChannelNumCallback {
		/**
		 * On the no-network path in this class, both the provider and the list arrive as null.
		 */
		void onDownloaded(int ret, Provider provider, List<ChannelNum> list);
	}
	
	
	public static interface UploadCallback {
		void onUploaded(int ret);
	}
	
	/**
	 * Unlike the other callbacks, the result code comes second, after the settings object.
	 */
	public static interface SettingsDownloadCallback {
		void onSettingsDownloaded(UserRoomSettings setting, int ret);
	}
	
	public static interface ProviderRemotesCallback {
		void onLoaded(int ret,List<CityProviderRemote> cityProviderRemotes);
	}
	public static interface StarCallback {
		void onStarLoaded(int ret,Person star);
	}

	public static interface ChannelsCallback {
		void onDownloaded(int ret, List<Channel> list);
	}

	public static interface TvShowCallback {
		void onDownloaded(int ret, TvShow tvshow);
	}

	/**
	 * 获取指定频道的节目预告
	 * 
	 * @param playing_date
	 *            需要获取的节目预告所在的日期
	 * @param channel_id
	 *            需要获取的节目预告所在的频道ID
	 * @param callback
	 *            节目预告下载的完成的回调函数
	 */
	public void load_tvforenotces(Date playing_date, int channel_id, TvForenoticesCallback callback) {
		Logger.e(TAG, "load_tvforenotces..........Date date, int channel_id......##########################");
		// With no network, the callback gets 12000 and a null list at once, inside this call, and
		// no task is created.
		if (!isNetworkAvailable())
			callback.onDownloaded(12000, null);
		else
			execute(new ForenoticesByChannelTask(this, playing_date, channel_id, callback));
	}
	
	
	/**
	 * 获取指定频道的节目预告
	 * 
	 * @param playing_date 需要获取的节目预告所在的日期
	 * @param channel_ids 需要获取的节目预告所在的频道ID列表
	 * @param callback 节目预告下载的完成的回调函数
	 */
	public void load_tvforenotces(final Date playing_date, final List<Integer> channel_ids, TvForenoticesCallback callback) {

		// This overload differs from the single-id one only in the task it builds. ForenoticesTask
		// sends the list as given, or leaves the ids unset when the list is null or empty.
		Logger.e(TAG, "load_tvforenotces................##########################");
		if (!isNetworkAvailable())
			callback.onDownloaded(12000, null);
		else
			execute(new ForenoticesTask(this, playing_date, channel_ids, callback));
	}

	/**
	 * The token becomes the request data, and the result arrives through the same
	 * TvForenoticesCallback type as the date-based loads.
	 */
	public void load_tvforenotces_playing(String token, TvForenoticesCallback callback) {
		
		Logger.e(TAG, "load_tvforenotces_playing................##########################");
		if (!isNetworkAvailable())
			callback.onDownloaded(12000, null);
		else
			execute(new ForenoticesPlayingTask(this, token, callback));
	}
	

	/**
	 * 获取指定的频道
	 * 
	 * @param channel_ids
	 *            需要获取的频道ID列表
	 * @param callback
	 *            频道下载完成的回调函数
	 */
	public void load_tvchannels(final List<Integer> channel_ids, ChannelsCallback callback) {
		Logger.e(TAG, "load_tvchannels...............##########################");
		// When the network is up but channel_ids is null, neither branch runs, so no task starts
		// and the callback is never invoked. The ids are serialized separately here for the log
		// line.
		if (!isNetworkAvailable())
			callback.onDownloaded(12000, null);
		else if (channel_ids != null) {
			Logger.w(TAG, "load_tvchannels.......channel_ids.json=" + JsonUtil.toJSONString(channel_ids));
			execute(new ChannelsLoadTask(this, channel_ids, callback));
		}
	}

	/**
	 * 根据电视节目ID获取电视节目详细信息
	 * 
	 * @param tv_id
	 *            电视节目ID
	 * @param callback
	 *            电视节目下载完成的回调函数
	 */
	public void load_tvshow(final int tv_id, TvShowCallback callback) {
		Logger.d(TAG, "load_tvshow...............##########################........tvshow_id = " + tv_id);
		if (!isNetworkAvailable())
			callback.onDownloaded(12000, null);
		else
			execute(new LoadTvShowTask(this, tv_id, callback));
	}

	/**
	 * 上传观看电视行为记录
	 * 
	 * @param watchRecs
	 *            观看电视行为记录列表
	 * @param callback
	 *            上传的回调函数
	 */
	public void uploadTvWatchRecs(List<WatchRecord> watchRecs, WatchRecsUploadCallback callback) {
		if (!isNetworkAvailable())
			callback.onUploaded(12000);
		else if (watchRecs != null) {
			Logger.w(TAG, "uploadTvWatchRecs.......watchRecs.json=" + JsonUtil.toJSONString(watchRecs));
			execute(new UploadTvWatchRecordsTask(this, watchRecs, callback));
		}
	}

	/**
	 * 根据运营商ID和频道ID获取运营商频道信息
	 * @param channel_id    频道ID
	 * @param provider      运营商实体
	 * @param callback      下载回调函数
	 */
	public void load_provider_channel_num_settings(final int channel_id, final Provider provider, final ProviderChannelNumCallback callback) {
		// The no-network path passes null for the provider as well, not the provider object that
		// was given.
		if (!isNetworkAvailable())
			callback.onDownloaded(12000, null, null);
		else
			execute(new LoadProviderChannelNumSettingsTask(this,channel_id, provider,callback));
	}

	
	public void upload_provider_setting(ProviderSetting provider_setting) {

		Logger.d(TAG, "upload_provider_setting........provider_setting=" + JsonUtil.toJSONString(provider_setting));

		// There is no callback, so with no network the setting is simply not sent and the caller
		// learns nothing of it.
		if (isNetworkAvailable()) {
			execute(new UploadProviderSettingTask(this,provider_setting));
		}

	}

	
	public void sync_channel_settings_upload(UserRoomSettings setting, UploadCallback callback) {

		// The setting is serialized for the log line before the network check, so it is logged
		// even when nothing is sent.
		Logger.d(TAG, "sync_channel_settings_upload........setting=" + JsonUtil.toJSONString(setting));

		if (!isNetworkAvailable())
			callback.onUploaded(12000);
		else
			execute(new SyncChannelSettingsUploadTask(this,setting, callback));
	}

	
	public void sync_channel_settings_download(String user_id, final SettingsDownloadCallback callback) {

		Logger.d(TAG, "sync_channel_settings_download........user_id=" + user_id);

		// Arguments go settings first and code second, matching SettingsDownloadCallback.
		if (!isNetworkAvailable())
			callback.onSettingsDownloaded(null, 12000);
		else
			execute(new SettingsDownloadTask(this,user_id, callback));

	}
	
	
	//下载控制器,获取所有控制器的信息
	public void load_provider_remotes(int country_id,int provider_id,ProviderRemotesCallback callback){
	
		// ProviderRemotesTask counts a result type of 700 as success, and StarLoadTask counts 800,
		// while the other tasks shown require 0.
		if (!isNetworkAvailable())
			callback.onLoaded(12000, null);
		else
			execute(new ProviderRemotesTask(this,country_id,provider_id,callback));
	
	}
	
	
	public void load_star(String persongId,StarCallback callback){
		
		// Same pattern as the other loaders: 12000 and a null star without a network, otherwise a
		// StarLoadTask bound to this instance.
		if(!isNetworkAvailable())
			callback.onStarLoaded(12000, null);
		else
			execute(new StarLoadTask(this, persongId, callback));
	}

	@Override
	public void close() {
		
		Logger.w(TAG, "TvService.....close");
		super.close();
		// Clearing the singleton after super.close lets the next getInstance build a new service
		// instead of returning the closed one.
		instance = null;

	}
}
