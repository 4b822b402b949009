/*
 * Does only one thing on click: asks the senior settings screen to show its maximum-volume dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ZazaSettingClickListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	
	ZazaSettingClickListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showMaxVolumeDialog();
	}
}
