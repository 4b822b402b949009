package com.ixtetro.icontrol;

import android.content.DialogInterface;

class AddSceneConfirmListener implements DialogInterface.OnClickListener 
{
	final AddSceneActivity.AddClickListener owner;
	
	AddSceneConfirmListener( AddSceneActivity.AddClickListener owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface d, int id) 
    {
		// The scene is created before this confirm dialog is dismissed.
		owner.activity.showUpdatingDialog();
		d.dismiss();
    }
};
