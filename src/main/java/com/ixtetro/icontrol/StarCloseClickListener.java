/*
 * Close button for StarActivity: reports RESULT_CANCELED to the caller and finishes the activity.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class StarCloseClickListener implements View.OnClickListener {
	StarCloseClickListener(StarActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
	final StarActivity  activity;
}
