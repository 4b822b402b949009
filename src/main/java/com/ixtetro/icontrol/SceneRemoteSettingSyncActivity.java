/*
 * Syncs scene-remote mappings and room channel settings between the device and the user's cloud
 * account. settingSource selects the side: LOCAL loads on a SceneRemoteLoadTask thread, while
 * CLOUD starts two downloads at once, through TvService and RemoteApi, with separate callbacks.
 * Uploading sends channel settings first when there are any, otherwise it goes straight to
 * uploadSceneSettings. Downloading runs CloudSettingsSyncTask on a thread. Results reach the UI
 * through handler messages, where what -1 means no network and what 0 means success.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.SceneRemoteAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.model.SettingsSync;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.UserRoomSettings;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.List;

public class SceneRemoteSettingSyncActivity extends IControlBaseActivity {
	
	ImageButton localCloudSwitcher;
	
	ImageButton uploadDownloadButton;
	
	TextView configText;
	
	ExpandableListView sceneSettingsList;
	
	SceneRemoteAdapter syncAdapter;
	
	CustomDialog loadingDialog;
	
	Handler handler;
	
	LinearLayout backLayout;
	
	private ImageView backIcon;
	
	/**
	 * LOCAL shows the settings stored on the device; CLOUD shows those stored for the logged-in
	 * user.
	 */
	enum SettingSource {
		LOCAL, 
		CLOUD
	};
	
	SettingSource settingSource;
	
	private Object syncLock = new Object();
	
	/**
	 * uploadLocalSettings does nothing while this is null.
	 */
	List<Scene> localScenes;
	
	List<Scene> cloudScenes;
	
	/**
	 * Uploaded only when non-empty.
	 */
	List<RoomConfig> localChannelSettings;
	
	List<RoomConfig> cloudChannelSettings;
	
	ListView channelSettingsListView;
	
	RelativeLayout channelSettingRow;
	
	ImageView channelExpandTag;
	
	private RelativeLayout sceneSettingRow;
	
	ImageView sceneExpandTag;
	
	boolean channelSettingExpanded = true;
	
	boolean sceneSettingExpanded = true;
	
	boolean uploadChannels = true;
	
	boolean uploadScenes = true;
	
	/* package */View buyedRemotesLayout;
	
	/* package */CheckBox downloadBuyedCheckBox;
	
	/* package */List<String> remoteNames;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ixtetro_cloud_sync_layout);
		
		// Must be set before initViews, whose bought-remotes check reads it; starting as LOCAL
		// keeps that row hidden on create.
		settingSource = SettingSource.LOCAL;
		
		initViews();
		
		showUpdatingDialog();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// When the extra is missing it defaults to 201; only 101 sends aboutPageId, and any other
		// value sends 0. The broadcast goes out after super.onBackPressed.
		if (getIntent().getIntExtra("intent_params_key_where_from", 201) == 101) {
			sendShowSceneBroadcast(MainActivity.aboutPageId);
		} else {
			sendShowSceneBroadcast(0);
		}
	}
	
	@Override
	protected void initViews() {
		
		backLayout = (LinearLayout) findViewById(R.id.linearlayout_back);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backIcon.setOnTouchListener(new SceneRemoteSettingTouchListener(this));
		backIcon.setOnClickListener(new BackClickListener(this));
		localCloudSwitcher = (ImageButton) findViewById(R.id.imgbtn_local_cloud_switcher);
		
		ViewGroup.LayoutParams localLayout =  localCloudSwitcher.getLayoutParams();
		localLayout.height = ScreenAdapter.buttonHeight;
		
		// The switcher is three button heights wide; the multiply comes before the integer divide,
		// so a height of 45 gives 45*30/10 = 135.
		localLayout.width = ScreenAdapter.buttonHeight * 30 / 10;
		
		localCloudSwitcher.setLayoutParams(localLayout);
		
		uploadDownloadButton = (ImageButton) findViewById(R.id.imgbtn_upload_download_settings);
		
		// The cast requires this button's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams ivLayout = (RelativeLayout.LayoutParams) uploadDownloadButton.getLayoutParams();
		
		ivLayout.height = ScreenAdapter.buttonHeight;
		
		ivLayout.width = ScreenAdapter.buttonHeight;
		
		uploadDownloadButton.setLayoutParams(ivLayout);
		
		configText = (TextView) findViewById(R.id.txtview_ixtetro_cloud_sync_config);

		sceneSettingsList = (ExpandableListView) findViewById(R.id.explv_scene_remote_settings);
		
		// Passing null removes the list's default group arrow.
		sceneSettingsList.setGroupIndicator(null);
		
		channelSettingsListView = (ListView) findViewById(R.id.listview_settings_sync_channel_setting);
		
		channelSettingRow = (RelativeLayout) findViewById(R.id.rlayout_settings_sync_channel_setting);
		
		channelExpandTag = (ImageView) findViewById(R.id.imgview_settings_channel_setting_expanded_tag);
		
		channelSettingRow.setOnClickListener(new ExpandToggleListener(this));
		
		sceneSettingRow = (RelativeLayout) findViewById(R.id.rlayout_settings_sync_scene_setting);
		
		sceneExpandTag = (ImageView) findViewById(R.id.imgview_settings_scene_setting_expanded_tag);
		
		sceneSettingRow.setOnClickListener(new SecondExpandToggleListener(this));
		
		buyedRemotesLayout = findViewById(R.id.rlayout_select_downlaod_buyed_remotes);
		
		downloadBuyedCheckBox = (CheckBox) findViewById(R.id.checkbox_download_buyed_remotes);
		
		// The bought-remotes option is only offered by the oversea version in cloud mode
		if (AppSettings.isOverseaVersion() && settingSource == SettingSource.CLOUD) {
			buyedRemotesLayout.setVisibility(View.VISIBLE);
		} else {
			buyedRemotesLayout.setVisibility(View.GONE);
		}
		
		initScreen();
		
		// Created last in initViews, which onCreate runs before showUpdatingDialog, so the
		// no-network paths below always have a handler to post to.
		handler = new SyncMessageHandler(this);
	}
	
	private void initScreen() {
		
		localCloudSwitcher.setOnClickListener(new SourceSwitchListener(this));
		
		uploadDownloadButton.setOnClickListener(new SyncConfirmClickListener(this));
		
	}
	
	final void showUpdatingDialog() {
		
		Logger.d("SceneRemoteSettingSyncActivity", "syncLoadSettings..........mSettingSource = " + settingSource);
		
		// Dispatches on the current source, so a later call after switching the source loads the
		// other side.
		if (settingSource == SettingSource.LOCAL) {
			loadIxtetroNotice();
		} else {
			loadCloudSettings();
		}
	}
	
	private void loadIxtetroNotice() {
		
		Logger.d("SceneRemoteSettingSyncActivity", "loadLocalSettings.........异步加载本地配置");
		// The local path reuses one dialog, while the cloud, download and upload paths create a
		// new one on each call.
		if (loadingDialog == null) {
			loadingDialog = createCancelableWaitingDialog(getString(R.string.sync_scene_remote_settings_loading_settings), false);
		}
		
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		new Thread(new SceneRemoteLoadTask(this)).start();
	}
	
	private void loadCloudSettings() {
		Logger.d("SceneRemoteSettingSyncActivity", "loadCloudSettings........加载云侧配置");
		loadingDialog = createCancelableWaitingDialog(getString(R.string.sync_scene_remote_settings_loading_settings), false);
		
		loadingDialog.show();
		
		// Without a network, no request is made and the failure is reported to the handler as what
		// -1.
		if (!NetworkUtil.checkNet()) {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
			
		} else {
			RemoteApi rmtApi = RemoteApi.getInstance(getApplicationContext());
			
			// Both requests use the logged-in user's id and run in parallel; each reports through
			// its own callback.
			TvService.getInstance(getApplicationContext()).sync_channel_settings_download(AppSettings.getInstance().getUser().getId(), new CloudSettingsCallback(this));
			
			rmtApi.downloadSceneRemoteSettings(AppSettings.getInstance().getUser().getId(), new SceneRemoteDownloadCallback(this));
		}
	}
	
	final void downloadCloudSettings() {
		
		Logger.d("SceneRemoteSettingSyncActivity", "downloadCloudSettings........................");
		
		loadingDialog = createCancelableWaitingDialog(getString(R.string.sync_scene_remote_settings_sync_settings), false);
		
		loadingDialog.show();
		
		// Fetched before the network check so the same instance can be handed to the sync task.
		final RemoteApi rmt_api = RemoteApi.getInstance(getApplicationContext());
		
		if (!NetworkUtil.checkNet()) {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
			return;
		}
		
		new Thread(new CloudSettingsSyncTask(this, rmt_api)).start();
	}
	
	final void uploadLocalSettings() {
		
		Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................");
		
		// Returns before showing any dialog when local scenes have not been loaded.
		if (localScenes == null) {
			return;
		}
		
		loadingDialog = createCancelableWaitingDialog(getString(R.string.sync_scene_remote_settings_uploading), false);
		
		loadingDialog.show();
		
		RemoteApi.getInstance(getApplicationContext());
		
		if (!NetworkUtil.checkNet()) {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
			return;
		}
		
		// Channel settings go first through LocalSettingsUploadCallback; with none to send, only
		// the scenes are uploaded.
		if (localChannelSettings != null && localChannelSettings.size() > 0) {
			
			Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................1");
			
			// The payload carries the settings list, the user id and the app version.
			UserRoomSettings settings = new UserRoomSettings();
			settings.setSettings(localChannelSettings);
			settings.setUser_id(AppSettings.getInstance().getUser().getId());
			settings.setApp_version(app.getAppVersion());
			
			TvService.getInstance(getApplicationContext()).sync_channel_settings_upload(settings, new LocalSettingsUploadCallback(this));
			
		} else {
			uploadSceneSettings();
		}
		
	}
	
	final void uploadSceneSettings() {
		RemoteApi rmt_api = RemoteApi.getInstance(getApplicationContext());
		
		// Uploads localScenes with the app version and user id, and passes rmt_api on to
		// RemoteUploadCallback2.
		SettingsSync syncCfg = new SettingsSync();
		syncCfg.setApp_version(app.getAppVersion());
		syncCfg.setUser_id(AppSettings.getInstance().getUser().getId());
		
		syncCfg.setSettings(localScenes);
		
		Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................上传场景遥控器映射");
		
		rmt_api.uploadSceneRemoteSettings(syncCfg, new RemoteUploadCallback2(this, rmt_api));
	}
	
	/**
	 * what 0 is the success code, and -1 is the no-network code above.
	 */
	final void sendSuccessMessage() {
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
