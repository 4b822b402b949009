/*
 * Does only one thing on click: asks the senior settings screen to show its sensitivity dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ZazaOptionClickListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	
	ZazaOptionClickListener(MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showSensivityDialog();
	}
}
