/*
 * Calls enterInfoEdit on the ActivityUser it was built with whenever the view is clicked.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserClickListener implements View.OnClickListener
{
	final ActivityUser activity;
	
	UserClickListener(ActivityUser activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.enterInfoEdit();
	}
}
