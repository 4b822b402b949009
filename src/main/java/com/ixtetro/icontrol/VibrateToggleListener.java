/*
 * Inverts the application's vibratable flag on click, then refreshes the vibrate button so it
 * shows the new state.
 */
package com.ixtetro.icontrol;

import android.view.View;

class VibrateToggleListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;

	VibrateToggleListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.app.setVibratable(!activity.app.isVibratable());
		activity.refreshVibrateButton();
	}
}
