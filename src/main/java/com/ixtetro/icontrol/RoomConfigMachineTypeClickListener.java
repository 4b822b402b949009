package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.tv.entity.RoomConfig;

/**
 * Opens machine type selection and stores the in-progress config in the application before
 * closing this screen.
 */
class RoomConfigMachineTypeClickListener implements View.OnClickListener {

	final RoomConfigEditActivity activity;

	RoomConfigMachineTypeClickListener(RoomConfigEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MachineTypeSelectActivity.class);

		// The scene id comes from the application's displayed scene, not from the config being edited.
		intent.putExtra("intent_params_scene_id", activity.app.getDisplayedSceneId());
		activity.startActivity(intent);

		// 保存当前正在编辑的房间配置
		RoomConfig roomConfig = activity.initScreen();
		// The application keeps the edit after this activity finishes.
		activity.app.setEditingRoomConfig(roomConfig);

		activity.finish();
	}
}
