package com.ixtetro.icontrol;

import android.content.DialogInterface;

/**
 * Cancel only dismisses the dialog and changes nothing on the activity.
 */
class PointsCancelClickListener implements android.content.DialogInterface.OnClickListener {
	final RemotePointsItemClickListener itemClickListener;

	PointsCancelClickListener(RemotePointsItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
