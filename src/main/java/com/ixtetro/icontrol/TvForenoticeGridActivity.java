/*
 * Main listings screen with a sliding side menu: a menu choice picks a listing mode, and the
 * matching programmes are loaded into a grid. initViews builds an id-to-channel map from the
 * database, wires the grid and header, starts a background channel load and registers a broadcast
 * receiver. onCreate then starts the Playing load and records Playing as the selected mode. Each
 * load shares one waiting dialog and hands its work to a thread or to TvForenoticeManager with a
 * callback. selectedMode decides what refreshForenotices reloads.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.share.ShareHandler;
import com.elnotra.share.ShareImpl;
import com.elnotra.sliding.BaseSlidingFragmentActivity;
import com.elnotra.tv.TvForenoticeManager;
import com.elnotra.tv.program.BroadsideMenu;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.ForenoticeGridAdapter;
import com.elnotra.view.fragment.ForenoticeMenuFragment;
import com.elnotra.view.fragment.ForenoticeMenuFragment.MenuChangeListener;
import com.elnotra.view.fragment.ForenoticeMenuFragment.SearchListener;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvForenoticeGridActivity extends BaseSlidingFragmentActivity implements MenuChangeListener,SearchListener
{
	GridView gridView;
	
	TextView titleText;

	/**
	 * Static, so it can be reached without a reference to the activity; each new instance replaces
	 * it with its own VolumeKeyHandler in onCreate.
	 */
	public static Handler forenoticeHandler;
	
	private RelativeLayout leftButtonLayout;
	private RelativeLayout rightButtonLayout;
	
	List<TvForenotice> forenotices;
	
	Map<Integer, Channel> channelMap;
	
	@SuppressWarnings("unused")
	private BroadcastReceiver refreshReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tv_forenotice_grid);
		
		// Location lookup starts only when no location info is stored yet.
		if (LocationHelper.getLocManager(getApplicationContext()).getLocationInfo() == null)
		{
			LocationHelper.getLocManager(getApplicationContext()).startLocate();
		}
		
		initViews();
		loadPlayingForenotices2(null,true);
		// The mode is recorded after the first load, so a later refresh reloads the Playing list.
		selectedMenuName = BroadsideMenu.Playing.toString();
		selectedMode = BroadsideMenu.Playing;

		forenoticeHandler = new VolumeKeyHandler(this);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@SuppressWarnings("unused")
	boolean needReload = false;
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// The flag is only cleared and logged here; no reload is started.
		if (needReload)
		{
			Logger.d("TvForenoticeActivity" , "onRestart...........需要重新加载预报数据....selectedPp=" + selectedMode);
			needReload = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every activity result, whatever its request code, goes to a fresh ShareImpl's
		// ShareResult.
		ShareHandler shareHandler = new ShareImpl(this);
		if (shareHandler != null)
		{
			shareHandler.ShareResult(requestCode, resultCode, data);
		}
		
	}


	final void refreshForenotices()
	{
		Logger.d("TvForenoticeActivity" , "refrash_forenotice................刷新预报内容");
		if (selectedMode != null)
		{
			// Category modes reload the playing list filtered by String.valueOf of the mode's
			// value(); Settings and any mode not listed reload nothing.
			switch(selectedMode)
			{
				case Playing:
					Logger.v("TvForenoticeActivity" , "refrash_forenotice................刷新预报内容....Playing");
					loadPlayingForenotices2(null,true);
					break;
				case Appointment:
					loadAppointedForenotices();
					break;
				case News:
				case Sports:
				case Movie:
				case Teleplay: 
				case Amuse:
					loadPlayingForenotices2(String.valueOf(selectedMode.value()),true);
					break;
			}
		}
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The receiver registered in initViews is unregistered here; the grid adapter is destroyed
		// only if one was set, and the cast assumes it is a ForenoticeGridAdapter.
		if(refreshReceiver != null)
		{		
			unregisterReceiver(refreshReceiver);
		}
		
		if (gridView != null && gridView.getAdapter() != null)
		{
			ForenoticeGridAdapter adapter = (ForenoticeGridAdapter)gridView.getAdapter();
			adapter.destroy();
		}
	}
	
	
	@SuppressWarnings("unused")
	RemoteKey findKeyByType(KeyType type, Remote remote)
	{
		// Linear scan that returns the first key of the given type, or null when the remote has
		// none.
		for (RemoteKey key : remote.getKeys())
		{
			if (key.getKeyType() == type)
			{
				return key;
			}
		}
		return null;
	}
	
	
	@Override
	protected void initViews()
	{
		Logger.d("TvForenoticeActivity", "initWidget...............................");
		
		
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		List<Channel> channels = db.loadAllChannels();
		
		channelMap = new HashMap<Integer, Channel>();
		// Null entries are skipped, and a later channel with the same id replaces an earlier one.
		for (Channel channel : channels)
		{
			if (channel != null)
			{
				channelMap.put(channel.getId(), channel);
			}
		}
		Logger.d("TvForenoticeActivity", "initWidget...............................channel_map.size = " + (channelMap == null ? "null" : channelMap.size()));
		
		titleText  		= (TextView)findViewById(R.id.txtview_title);
		leftButtonLayout = (RelativeLayout)findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new ToggleClickListener(this));
		
		rightButtonLayout = (RelativeLayout)findViewById(R.id.rlayout_right_btn);
		rightButtonLayout.setOnClickListener(new RoomConfigClickListener(this));
		
		
		gridView = (GridView)findViewById(R.id.gridview_tv_forenotice);
		
		// Same spacing scheme as the per-channel grid: for a 45 px cell width, horizontal spacing
		// and margins are 30 px and vertical spacing is 45 px.
		int cellWidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();

		
		gridView.setHorizontalSpacing(2*cellWidth/3);
		gridView.setVerticalSpacing(cellWidth);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		layoutParams.leftMargin = 2*cellWidth/3;
		layoutParams.rightMargin = 2*cellWidth/3;
		layoutParams.topMargin = 2*cellWidth/3;
		layoutParams.bottomMargin = 2*cellWidth/3;
		gridView.setLayoutParams(layoutParams);
		
		gridView.setOnItemClickListener(new ChannelItemClickListener(this));
		
		handler = new ForenoticeGridHandler(this);
		
		loadChannelsInBackground();
		
		// The receiver is registered on each initViews call and unregistered once in onDestroy, so
		// initViews should run once per instance.
		refreshReceiver = new TvForenoticeReceiver(this);
		IntentFilter filter = new IntentFilter("intent_action_date_tv_forenotice_loaded");
		filter.addAction("com.elnotra.broadcast.room_config_changed");
		filter.addAction("intent_action_refrash_forenotices");
		registerReceiver(refreshReceiver, filter);
	}
	
	Handler handler;
	
	final void loadChannelsInBackground()
	{
		new Thread(new ForenoticeNamesLoader(this)).start();
	}
	
	@SuppressWarnings("unused")
	private void searchForenotices(String keyword) 
	{
		// A null keyword does nothing, but an empty string still starts a search.
		if(keyword != null)
		{
			if (progressDialog == null)
			{
				progressDialog = createSimpleWaitingDialog(getString(R.string.txt_info_geting_forenotice));
			}
			progressDialog.show();
			new Thread(new MatchedForenoticeLoader(this, keyword)).start();
		}
	}
	
	String selectedMenuName;
	BroadsideMenu selectedMode;
	
	private void loadAppointedForenotices()
	{
		Logger.d("TvForenoticeActivity", "getAppointedForenotices............");
		
		// The fresh Message is handed to the loader thread rather than sent here.
		Message msg = new Message();
		
		if (progressDialog == null)
		{
			progressDialog = createSimpleWaitingDialog(getString(R.string.txt_info_geting_forenotice));
		}
		progressDialog.show();
		new Thread(new AppointedForenoticeLoader(this, msg)).start();
	}
	

	
	private void loadPlayingForenotices2(String type,boolean offset)
	{
		Logger.d("TvForenoticeActivity", "getTvForenotice............");
		
		if (progressDialog == null)
		{
			progressDialog = createSimpleWaitingDialog(getString(R.string.txt_info_geting_forenotice));
		}
		
		// The dialog is shown only if it is not already visible, so back-to-back loads, such as a
		// menu change during a refresh, reuse one dialog.
		if (!progressDialog.isShowing())
		{
			progressDialog.show();
		}
		
		// type is null for Playing and a category value string otherwise; results come back
		// through PlayingForenoticeLoadCallback.
		TvForenoticeManager.getForeManager(getApplicationContext()).loadPlayingForenotices(type,new PlayingForenoticeLoadCallback(this));
	}
	
	
	@SuppressWarnings("unused")
	void loadChannelsAsync(List<Integer> list) 
	{
		 Logger.d("TvForenoticeActivity", "asyncLoadChannels............channel_ids=" + JsonUtil.toJSONString(list));
		 new Thread(new LoadTvChannelsRunnable(this, list)).start();
	}


	@Override
	protected void initScreen()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		setBehindContentView(R.layout.sliding_menu_layout_for_forenotice_activity);
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		menuFragment = new ForenoticeMenuFragment();
		t.replace(R.id.sliding_menu_forenotice, menuFragment);
		t.commit();
		
		// Menu geometry scales with screen width: on a 1080 px screen the shadow is 1080/40 = 27
		// px and the behind offset is 1080/3 = 360 px.
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(0);
		slidingMenu.setShadowWidth(width/40);
		slidingMenu.setBehindOffset(width/3);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.20f);
	}



	ForenoticeMenuFragment menuFragment;

	CustomDialog progressDialog;

	
	@Override
	public void onMenuChanged(BroadsideMenu menu) 
	{
		slidingMenu.toggle();
		
		if (menu != null)
		{
			switch (menu)
			{
				case Playing:
					loadPlayingForenotices2(null,true);
					break;
				case Appointment:
					loadAppointedForenotices();
					break;
				case Settings:
				{
					Intent intent = new Intent(this, RoomConfigMainActivity.class);
					startActivity(intent);
					break;
				}
				default:
					// Any menu other than Playing, Appointment and Settings counts as a category
					// and filters the playing list by its value.
					loadPlayingForenotices2(String.valueOf(menu.value()),true);
					break;
			}
			// Settings only opens RoomConfigMainActivity and leaves the selected mode unchanged,
			// so the next refresh reloads the previous list.
			if (menu != BroadsideMenu.Settings)
			{
				selectedMenuName = menu.toString();
				this.selectedMode = menu;
			}
		}
	}


	@Override
	public void onSearchForenotices(String keyword) {
		// The menu is toggled first; the search then runs on its own thread behind the waiting
		// dialog.
		slidingMenu.toggle();
		searchForenotices(keyword);
		
	}
	
	
}
