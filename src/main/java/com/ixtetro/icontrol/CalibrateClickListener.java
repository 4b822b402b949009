/*
 * Opens the sending-interval dialog of the senior settings screen when clicked; it changes no
 * setting itself.
 */
package com.ixtetro.icontrol;

import android.view.View;

class CalibrateClickListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	
	CalibrateClickListener(MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showSendingIntervalDialog();
	}
}
