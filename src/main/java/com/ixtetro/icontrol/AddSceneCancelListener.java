/*
 * Dialog button listener that keeps its owning add-scene click listener and does nothing when
 * clicked.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class AddSceneCancelListener implements DialogInterface.OnClickListener 
{
	final AddSceneActivity.AddClickListener owner;
	AddSceneCancelListener( AddSceneActivity.AddClickListener owner )
	{
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface d, int id) 
    {
		//not needed
    }
};
