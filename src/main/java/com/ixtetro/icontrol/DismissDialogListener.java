/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener 
{
	final NoDeviceNoticeClickListener parent;
	DismissDialogListener( NoDeviceNoticeClickListener parent )
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
