/*
 * Back button of DIY step one: it reports RESULT_OK to the caller without checking any selection,
 * then closes the screen.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class DiyStepOneBackListener implements View.OnClickListener {
	final DiyStepOneActivity activity;

	DiyStepOneBackListener(DiyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
