package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.content.Intent;

import com.elnotra.database.DataBaseManager;

/**
 * Deletes the room config, clears it from the application, and tells listeners by broadcast.
 */
class RoomConfigDeleteConfirmListener implements DialogInterface.OnClickListener {

	final RoomConfigDeleteClickListener owner;

	RoomConfigDeleteConfirmListener(RoomConfigDeleteClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DataBaseManager.getDataBaseManager().deleteRoomConfig(owner.activity.roomConfig);
		// The application is cleared so the deleted config is no longer the current one.
		owner.activity.app.setRoomConfig(null);
		owner.activity.sendBroadcast(new Intent("intent_action_roomconfg_deleted"));
		owner.activity.finish();
		dialog.dismiss();
	}
}
