/*
 * Opens a yes/no dialog asking to delete the room config being edited, with the config's name in
 * the message. Yes goes to RoomConfigDeleteConfirmListener and no goes to
 * RoomConfigDeleteCancelListener; both get this listener as owner to reach the activity.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class RoomConfigDeleteClickListener implements View.OnClickListener {

	final RoomConfigEditActivity activity;

	RoomConfigDeleteClickListener(RoomConfigEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		// Requires activity.roomConfig to be set, because its name is read here.
		final String deleteRoomModeMsg = activity.getString(R.string.txt_delete_room_config) + " "
				+ activity.roomConfig.getConfig_name() + "?";
		builder.setMessage(deleteRoomModeMsg);
		builder.setPositiveButton(R.string.public_yes, new RoomConfigDeleteConfirmListener(this));
		builder.setNegativeButton(R.string.public_no, new RoomConfigDeleteCancelListener(this));
		builder.create().show();
	}
}
