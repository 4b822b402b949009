/*
 * On click, opens the room config edit screen for one RoomConfig, passing it as fastjson JSON in
 * the extra "intent_params_roomconfg_json".
 */
package com.elnotra.view;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixtetro.icontrol.RoomConfigEditActivity;
import com.ixtetro.icontrol.tv.entity.RoomConfig;

class RoomConfigClickListener implements View.OnClickListener {

	private final RoomConfig roomConfig;

	final RoomConfigListAdapter owner;

	RoomConfigClickListener(RoomConfigListAdapter owner, RoomConfig roomConfig) {
		this.owner = owner;
		this.roomConfig = roomConfig;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, RoomConfigEditActivity.class);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intent_params_roomconfg_json", JSON.toJSONString(roomConfig));
		owner.context.startActivity(intent);
	}
}
