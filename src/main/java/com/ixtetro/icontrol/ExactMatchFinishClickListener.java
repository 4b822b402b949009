/*
 * Click handler that closes the exact-match screen, setting RESULT_OK before finish so a caller
 * that started it for a result sees success.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class ExactMatchFinishClickListener implements View.OnClickListener {

	final ExactMatchRemoteActivity activity;

	ExactMatchFinishClickListener(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.setResult(Activity.RESULT_OK);

		activity.finish();
	}
}
