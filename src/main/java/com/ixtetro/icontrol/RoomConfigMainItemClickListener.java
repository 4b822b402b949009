/*
 * Makes the tapped room config the active one. It enables the config in the database if needed,
 * ticks only that row in the list, stores it as the application's current config, and broadcasts
 * the change.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.view.RoomConfigListAdapter;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

/** 选定配置 */
class RoomConfigMainItemClickListener implements AdapterView.OnItemClickListener {

	final RoomConfigMainActivity activity;

	private final RoomConfigListAdapter adapter;

	RoomConfigMainItemClickListener(RoomConfigMainActivity activity, RoomConfigListAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		RoomConfig roomConfig = adapter.getItem(pos);

		// The database is written only when the config was disabled; tapping a row that is already
		// enabled skips the write.
		if (!roomConfig.isEnable()) {
			roomConfig.setEnable(true);
			DataBaseManager.getDataBaseManager().enableRoomConfig(roomConfig);
		}
		// The list ticks only the chosen config, as enableRoomConfig left the database.
		for (int i = 0; i < adapter.getCount(); i++)
			adapter.getItem(i).setEnable(i == pos);
		adapter.notifyDataSetChanged();

		// The application config is set before the broadcast, so receivers can read the new config
		// when they handle it.
		activity.app.setRoomConfig(roomConfig);
		Logger.d("RoomConfigMainActivity", "选定配置....发出“房间配置改变”广播............");
		activity.sendBroadcast(new Intent("com.elnotra.broadcast.room_config_changed"));
	}
}
