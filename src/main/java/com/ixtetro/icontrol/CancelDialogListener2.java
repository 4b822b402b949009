/*
 * Dialog button listener bound to a MoreActivity whose click handler performs no work of its own.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final MoreActivity activity;
	
	CancelDialogListener2(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
