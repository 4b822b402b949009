/*
 * Inverts the application's menu_ok_end flag on click, then refreshes the matching button so it
 * shows the new value.
 */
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

		if (activity.app.isMenu_ok_end())
		{
			activity.app.setMenu_ok_end(false);
			activity.refreshMenuOkEndButton();
		} else
		{
			activity.app.setMenu_ok_end(true);
			activity.refreshMenuOkEndButton();
		}
	}
}
