package com.ixtetro.icontrol;

import android.view.View;

class MenuOkEndToggleListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;

	MenuOkEndToggleListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		// Flips the stored flag, then redraws the button in both branches to match the new value.
		if (activity.settings.isMenu_ok_end())
		{
			activity.settings.setMenu_ok_end(false);
			activity.refreshMenuOkEndButton();
		} else
		{
			activity.settings.setMenu_ok_end(true);
			activity.refreshMenuOkEndButton();
		}
	}
}
