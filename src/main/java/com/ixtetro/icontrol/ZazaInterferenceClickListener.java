/*
 * On click, shows a short toast and then opens the dialog that showZaZaInterferenceDialog builds
 * on the senior settings screen.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

class ZazaInterferenceClickListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	
	ZazaInterferenceClickListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Toast.makeText(activity.getApplicationContext(), "设置ZaZa干扰度", Toast.LENGTH_SHORT).show();
		activity.showZaZaInterferenceDialog();

	}
}
