package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

/**
 * The help row of the More page opens the introduction page.
 */
class HelpDocClickListener implements View.OnClickListener
{
	final MoreActivity activity;
	
	HelpDocClickListener(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, MoreSubIntroductionActivity.class);
		activity.startActivity(intent);
	}
}
