/*
 * Shows a static introduction layout; Back sets RESULT_OK, broadcasts a request to show the about
 * page, and finishes the activity.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;

import com.sorce.remotel.R;

public class MoreSubIntroductionActivity extends IControlBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isInit)
			return;
		setContentView(R.layout.more_sub_introduction);
	}

	@Override
	protected void initViews() {

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		sendShowSceneBroadcast(MainActivity.aboutPageId);
		finish();
	}
}
