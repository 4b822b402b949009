/*
 * Acknowledge button handler for the no-device notice; it only dismisses the dialog and never
 * reads its owner reference.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class NoDeviceNoticeDismissListener implements DialogInterface.OnClickListener {

	final NoDeviceNoticeClickListener2 owner;

	NoDeviceNoticeDismissListener(NoDeviceNoticeClickListener2 owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

	}
}
