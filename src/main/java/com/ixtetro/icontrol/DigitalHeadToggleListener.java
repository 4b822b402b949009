/*
 * Flips the digital-head flag kept in AppSettings and refreshes the matching button. Both branches
 * refresh, so the button always reflects the value just written.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.util.AppSettings;

class DigitalHeadToggleListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;

	DigitalHeadToggleListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		if (AppSettings.getInstance().isDigitalHead())
		{
			AppSettings.getInstance().setDigitalHead(false);
			activity.refreshDigitalHeadButton();
		} else
		{
			AppSettings.getInstance().setDigitalHead(true);
			activity.refreshDigitalHeadButton();
		}
	}
}
