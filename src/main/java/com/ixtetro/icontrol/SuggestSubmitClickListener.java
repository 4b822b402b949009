/*
 * Submit button handler that opens the waiting dialog only when initScreen on the suggest activity
 * returns true.
 */
package com.ixtetro.icontrol;

import android.view.View;

class SuggestSubmitClickListener implements View.OnClickListener {
	SuggestSubmitClickListener(TiQiaCloudSuggestActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View view) {
		if (activity.initScreen()) {
			activity.showUpdatingDialog();
		}
	}
	final TiQiaCloudSuggestActivity	activity;
}
