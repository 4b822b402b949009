/*
 * Shows the per-channel number settings of one room configuration, which arrives as JSON in the
 * launching intent. onCreate calls initViews, which wires the title-bar and OK listeners, builds
 * the A–Z letter bar and the handler, and then calls showUpdatingDialog to parse the config and
 * start loading behind a waiting dialog. If the config has no channel numbers, they are requested
 * from TvService by city and provider. Otherwise loadIxtetroNotice merges the stored numbers with
 * every channel in the database, and the remote is downloaded. initScreen puts roomConfig, remote,
 * channelMap and handler into the list adapter, and highlightLetter reads that adapter to mark the
 * letter of the rows in view.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.RoomConfigChannelNumAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomlConfigChannelNumActivity extends IControlBaseActivity {

	// Letters shown in the first-char navigation bar
	private static final char[] LETTERS = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
			'Y', 'Z' };

	/**
	 * Parsed from the intent extra "intent_params_roomconfig_json" in showUpdatingDialog; while it
	 * is null, no title is set, nothing is loaded and initScreen builds no list.
	 */
	RoomConfig roomConfig;

	ListView channelListView;

	Button okButton;
	/**
	 * Maps channel id to Channel for every non-null channel in the database; rebuilt on each
	 * loadIxtetroNotice call.
	 */
	private Map<Integer, Channel> channelMap;

	/**
	 * Handed to the list adapter by initScreen.
	 */
	Handler handler;

	CustomDialog loadingDialog;

	Remote remote;

	RelativeLayout leftButtonLayout;

	private RelativeLayout rightButtonLayout;

	private LinearLayout firstCharLayout;

	/**
	 * Passed to the adapter only through a SoftReference, like channelListView.
	 */
	private EditText focusEditText;

	private TextView titleView;

	private ImageView leftButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_room_config_channel_num);
		this.initViews();
		this.registerRoomConfigReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void initViews() {
		Logger.d("RoomlConfigChannelNumActivity",
				"initWidget...............................");

		titleView = (TextView) findViewById(R.id.txtview_title);

		leftButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
		leftButton = (ImageView) findViewById(R.id.imgbtn_left);
		leftButton.setOnTouchListener(new RoomChannelNumTouchListener(this));
		leftButton.setOnClickListener(new RoomChannelNumCloseListener(this));

		rightButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_right_btn);
		rightButtonLayout
				.setOnClickListener(new RoomChannelNumEmptyClickListener(this));

		focusEditText = (EditText) findViewById(R.id.edittext_hold_focus);

		okButton = (Button) findViewById(R.id.btn_channel_cfg_ok);
		okButton.setOnClickListener(new RoomChannelNumSaveListener(this));

		initLetterNav();

		// Created before showUpdatingDialog starts the loads.
		handler = new RoomChannelNumHandler(this);

		// Must run after titleView is found, because showUpdatingDialog writes the room's name
		// into it.
		showUpdatingDialog();
	}

	/**
	 * Builds the list only once roomConfig has parsed. channelMap is filled by loadIxtetroNotice,
	 * and until that has run the adapter receives null for it.
	 */
	final void initScreen() {
		
		if (roomConfig != null) {
			
			// This is the only place channelListView is assigned; highlightLetter relies on it to
			// reach the adapter and the visible row range.
			channelListView = (ListView) findViewById(R.id.listview_room_config_channel_nums);
			RoomConfigChannelNumAdapter adapter = new RoomConfigChannelNumAdapter(getApplicationContext(), new SoftReference<ListView>(channelListView), new SoftReference<EditText>(focusEditText), roomConfig, remote, channelMap, handler);
			channelListView.setAdapter(adapter);
		}
	}

	
	private void showUpdatingDialog() {
		
		Intent intent = getIntent();
		String room_json = intent.getStringExtra("intent_params_roomconfig_json");
		// A null result skips both loads below and only logs an error, but the waiting dialog is
		// still shown.
		roomConfig = JSON.parseObject(room_json, RoomConfig.class );
		
		if (roomConfig != null) {
			
			titleView.setText(roomConfig.getConfig_name());
		}

		// The dialog is created once and reused if this method runs again.
		if (loadingDialog == null) {
			loadingDialog = createSimpleWaitingDialog(getString(R.string.txt_load_channel_channel_num_config));
		}
		loadingDialog.show();

		if (roomConfig != null) {
				
			// With no stored numbers, the provider's defaults are fetched asynchronously; with
			// stored numbers, the merge runs at once and only the remote still has to be
			// downloaded.
			if (roomConfig.getChannelNums() == null) {
				
				TvService.getInstance(getApplicationContext()).load_provider_channel_num_settings(roomConfig.getCity_id(), roomConfig.getProvider(), new RoomChannelNumDownloadCallback(this));
			} else {
				loadIxtetroNotice();

				RemoteApi.getInstance(getApplicationContext()).download_reomte(roomConfig.getRemote_id(),
						null, new RoomChannelNumRemoteListener(this));
			}
		} else {
			Logger.e("RoomlConfigChannelNumActivity",
					"load_channel_num_setting...............mRoomConfig = null.");
		}
	}

	final void loadIxtetroNotice() {

		// This list is the room's own list, so the removals below change roomConfig's data in
		// place until it is replaced at the end.
		List<ChannelNum> roomChannelSettings = roomConfig.getChannelNums();
		if(roomChannelSettings==null){
			roomChannelSettings=new ArrayList<ChannelNum>();
		}
		List<ChannelNum> channelSettings = new ArrayList<ChannelNum>();

		List<Channel> channels = DataBaseManager.getDataBaseManager()
				.loadAllChannels();
		channelMap = new HashMap<Integer, Channel>();
		Channel c;
		for (Iterator<Channel> it = channels.iterator(); it.hasNext();) {
			c = it.next();
			if (c != null) {
				// A later channel with the same id overwrites an earlier one in the map.
				channelMap.put(c.getId(), c);
			}
		}

		// Drop settings of channels that are no longer known, enable the rest
		Map<Integer, ChannelNum> channelSettingsMap = new HashMap<Integer, ChannelNum>();
		// Walks backwards so that remove(i) only shifts entries already visited. Example: room
		// settings for ids 3 and 9 with database channels 1, 3 and 5 removes 9, keeps 3 and
		// enables it.
		for (int i = roomChannelSettings.size() - 1; i >= 0; i--) {

			ChannelNum roomChannelSetting = roomChannelSettings.get(i);

			if (!channelMap.containsKey(roomChannelSetting.getChannel_id())) {
				roomChannelSettings.remove(i);
				continue;
			}

			// Every surviving stored setting is marked enabled, whatever its earlier state.
			roomChannelSetting.setEnable(true);
			channelSettingsMap.put(roomChannelSetting.getChannel_id(),
					roomChannelSetting);
		}

		// Produces one entry per non-null database channel, in database order. In the example, 1
		// and 5 get a fresh ChannelNum(id) and 3 keeps its stored setting.
		for (Channel ch : channels) {
			if (ch != null) {
				if (channelSettingsMap.get(ch.getId()) == null) {
					channelSettings.add(new ChannelNum(ch.getId()));
				} else {
					channelSettings.add(channelSettingsMap.get(ch.getId()));
				}
			}
		}

		// The merged list replaces the room's list, sorted by channel name with the database
		// channels as the lookup.
		roomConfig.setChannelNums(ChannelNum.sortByChannelName(channels,
				channelSettings));
	}

	/**
	 * Each letter row is (longer screen side minus 110dp) / 27, one share per letter, using
	 * integer division. For example, if 110dp comes to 330px on a 1920px-tall screen, each row is
	 * (1920 - 330) / 27 = 58px.
	 */
	private void initLetterNav() {

		firstCharLayout = (LinearLayout) findViewById(R.id.linearlayout_first_char_select);

		TextView firstCharView;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		letterViews = new ArrayList<TextView>();

		int height = ScreenAdapter.dip2px(getApplicationContext(), 110.0F);

		// Using the longer side makes the bar size the same in either orientation.
		if (ScreenAdapter.screenHeight > ScreenAdapter.screenWidth) {
			height = ScreenAdapter.screenHeight - height;
		} else {
			height = ScreenAdapter.screenWidth - height;
		}
		// All letter views share this one LayoutParams instance, so they all get the same height.
		layoutParams.height = height / LETTERS.length;

		for (char let : LETTERS) {
			firstCharView = new TextView(getApplicationContext());
			firstCharView.setLayoutParams(layoutParams);
			firstCharView.setText(String.valueOf(let));
			firstCharView
					.setTextAppearance(this, R.style.letterNavStyle);
			firstCharView.setGravity(Gravity.CENTER);
			firstCharView
					.setOnClickListener(new LetterNavClickListener2(this, firstCharView));

			firstCharLayout.addView(firstCharView);
			letterViews.add(firstCharView);
		}

	}

	List<TextView> letterViews;

	/**
	 * The letter last highlighted; null until the first highlight.
	 */
	String currentLetter;

	/**
	 * Maps the visible row range to a letter through the adapter and restyles the bar only when
	 * that letter changes.
	 */
	final void highlightLetter() {

		if (letterViews == null) {
			return;
		}

		if (channelListView.getAdapter() == null) {
			return;
		}

		String letter = ((RoomConfigChannelNumAdapter) channelListView
				.getAdapter()).getLetter(
				channelListView.getFirstVisiblePosition(),
				channelListView.getLastVisiblePosition());

		// A null or empty letter leaves the current highlight as it is.
		if (letter == null || letter.equals("")) {
			return;
		}

		// Returning on an unchanged letter avoids restyling all 27 views on every call.
		if (currentLetter != null && currentLetter.equals(letter)) {
			return;
		}

		Logger.i("RoomlConfigChannelNumActivity", "showLetter.....................刷新首字母显示");

		currentLetter = letter;
		for (TextView letterView : letterViews) {
			// The adapter's letter is upper-cased before comparing, so "b" selects "B".
			if (letterView.getText().toString().trim()
					.equals(letter.toUpperCase())) {
				letterView
						.setTextAppearance(this, R.style.letterNavStyle_selected);
			} else {
				letterView
						.setTextAppearance(this, R.style.letterNavStyle);
			}
		}

	}

}
