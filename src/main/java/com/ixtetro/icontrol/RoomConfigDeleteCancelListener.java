/*
 * Negative button of the delete-room-config dialog; it only dismisses the dialog and leaves the
 * config untouched.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RoomConfigDeleteCancelListener implements DialogInterface.OnClickListener {

	final RoomConfigDeleteClickListener owner;

	RoomConfigDeleteCancelListener(RoomConfigDeleteClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
