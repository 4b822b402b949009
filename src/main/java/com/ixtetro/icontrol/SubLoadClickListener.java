/*
 * Starts MoreSubLoadActivity from the More screen on click, using a plain intent that carries no
 * extras.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class SubLoadClickListener implements View.OnClickListener
{
	final MoreActivity activity;
	
	SubLoadClickListener(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, MoreSubLoadActivity.class);
		activity.startActivity(intent);
	}
}
