/*
 * Lists stored room configurations and makes sure one is current when the user leaves the page.
 * initScreen reloads the list from the database, both on creation and on onRestart. A back press
 * runs loadIxtetroNotice, which broadcasts the room-config-changed action. If the application has
 * no current config, it picks the first list entry and enables it in the database if needed;
 * otherwise it asks RemoteStateManager to verify the room config's remote. A result code of 2112
 * also makes the first entry current.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.RoomConfigListAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

/**
 * 显示房间配置列表的页面。<br>
 * 
 */
public class RoomConfigMainActivity extends IControlBaseActivity {
	private static final String TAG = "RoomConfigMainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_room_config_main);

		// Registered before initViews, alongside the base class's receiver.
		registerRoomConfigReceiver();

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onRestart() {

		super.onRestart();

		// Reloads from the database on return, so edits and deletions made on other pages show up.
		initScreen();

	}

	private BroadcastReceiver configChangedReceiver;

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Only this page's own receiver is unregistered here.
		if (configChangedReceiver != null) {

			unregisterReceiver(configChangedReceiver);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onBackPressed() {

		// super is not called, so the default back handling does not run here.
		loadIxtetroNotice();

	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is handled; any other result is ignored.
        if (resultCode == 2112) {
        	
        	// With no adapter or an empty list, nothing is chosen and no broadcast is sent.
        	if(roomConfigListView.getAdapter() == null || roomConfigListView.getAdapter().getCount() == 0){
        		return;
        	}
        	
        	RoomConfigListAdapter roomConfigListAdapter = (RoomConfigListAdapter) roomConfigListView.getAdapter();
        	
        	// The first list entry becomes the current config, and it is enabled in the database
        	// first if needed.
        	RoomConfig roomConfigTmp = roomConfigListAdapter.getItem(0);
        	
        	if (!roomConfigTmp.isEnable()) {
        		roomConfigTmp.setEnable(true);
        		DataBaseManager.getDataBaseManager().enableRoomConfig(roomConfigTmp);
        	}
        	app.setRoomConfig(roomConfigTmp);
        	roomConfigListAdapter.notifyDataSetChanged();
        	
	        Logger.d(TAG, "选定配置....发出“房间配置改变”广播............");
	        
			this.sendBroadcast(new Intent("com.elnotra.broadcast.room_config_changed"));
			
        }

    }    

	private RelativeLayout leftBtnLayout;
	private RelativeLayout rightBtnLayout;

	ListView roomConfigListView;

	private void initScreen() {
		// The list view is looked up once and reused on every reload.
		if (roomConfigListView == null) {
			roomConfigListView = (ListView) findViewById(R.id.listview_tv_forenotice_channel_configs);
		}

		List<RoomConfig> roomConfigs = DataBaseManager.getDataBaseManager().getRoomConfigs();

		RoomConfigListAdapter adapter = new RoomConfigListAdapter(getApplicationContext(), roomConfigs);

		roomConfigListView.setAdapter(adapter);

		// A new adapter and click listener are set on each reload, so the listener always sees the
		// current list.
		roomConfigListView.setOnItemClickListener(new RoomConfigMainItemClickListener(this, adapter));
	}

	@Override
	protected void initViews() {

		Logger.d(TAG, "initWidget...............................");

		initScreen();

		leftBtnLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
		leftBtnLayout.setOnClickListener(new RoomConfigMainRefreshClickListener(this));
		rightBtnLayout = (RelativeLayout) findViewById(R.id.rlayout_right_btn);
		rightBtnLayout.setOnClickListener(new RoomConfigMainAddClickListener(this));

		 CheckBox epgCheckBox = (CheckBox) findViewById(R.id.checkbox_epg_setting);
		 // The checkbox starts from the stored setting and its listener handles later changes.
		 if (AppSettings.getInstance().isNeedGoTvShow()) {
			 epgCheckBox.setChecked(true);
		 } else {
			 epgCheckBox.setChecked(false);
		 }
		 epgCheckBox.setOnCheckedChangeListener(new GoTvShowCheckedListener(this));
	}

	@Override
	protected void registerRoomConfigReceiver() {
		super.registerRoomConfigReceiver();
		// One receiver handles both the edited and the deleted actions.
		configChangedReceiver = new RoomConfigReceiver(this);
		IntentFilter filter = new IntentFilter("intent_action_edit_roomconfg");

		filter.addAction("intent_action_roomconfg_deleted");

		this.registerReceiver(configChangedReceiver, filter);
	}

	/**
	 * 设置默认的房间配置并发出配置改变广播
	 */
	final void loadIxtetroNotice() {

		/**
		 * 无条件发出更新广播
		 */
		this.sendBroadcast(new Intent("com.elnotra.broadcast.room_config_changed"));

		// The broadcast above goes out before any default config is chosen below.
		Logger.d(TAG, "setDefaultRoomCfg......从配置页面返回时。设置默认的配置...........mApplication.getRoomConfig() = " + app.getRoomConfig());
		
		/*
		 * 原来已无配置时根据列表设置默认的配置
		 */
		if (app.getRoomConfig() == null) {
			// The adapter is always set by initScreen during initViews, so it is read here without
			// a null check.
			RoomConfigListAdapter roomConfigListAdapter = (RoomConfigListAdapter) roomConfigListView.getAdapter();
			if (roomConfigListAdapter.getCount() > 0) {
				RoomConfig roomConfigTmp = roomConfigListAdapter.getItem(0);
				if (!roomConfigTmp.isEnable()) {
					roomConfigTmp.setEnable(true);
					DataBaseManager.getDataBaseManager().enableRoomConfig(roomConfigTmp);

				}
				app.setRoomConfig(roomConfigTmp);
			}
			/**
			 * 原来已有配置时启动根据配置设置默认遥控器
			 */
		} else {
			// With a current config already set, its remote is checked instead of choosing a new
			// config.
			RemoteStateManager.getRemoteStateManager().verifyRoomCfgRemote();
		}

		Logger.d(TAG, "setDefaultRoomCfg.......发出“房间配置改变”广播............");
	}
}
