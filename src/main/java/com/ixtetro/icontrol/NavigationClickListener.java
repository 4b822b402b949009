/*
 * Opens NavigationActivity from the More screen, passing the extra NavigationActivity_start_from
 * set to 1001 with the intent.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class NavigationClickListener implements View.OnClickListener{
	 final MoreActivity activity;
	   
		NavigationClickListener(MoreActivity activity)
		{
			this.activity = activity;
		}
	
		@Override
		public void onClick(View v)
		{

			Intent intent = new Intent(activity, NavigationActivity.class);
	       	intent.putExtra("NavigationActivity_start_from", 1001);
	       	activity.startActivity(intent);
		
	}

}
