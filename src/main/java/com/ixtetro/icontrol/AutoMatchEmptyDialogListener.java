/*
 * Dialog button listener tied to the auto-match activity whose click does nothing.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class AutoMatchEmptyDialogListener implements DialogInterface.OnClickListener 
{
	final AutoMatchRemoteActivity activity;
	AutoMatchEmptyDialogListener( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		//not needed
	}
}
