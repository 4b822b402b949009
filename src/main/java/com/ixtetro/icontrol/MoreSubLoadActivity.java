/*
 * Shows a static layout with no bound views; Back sets RESULT_OK, broadcasts the about page id and
 * finishes.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.widget.ImageView;

import com.sorce.remotel.R;

public class MoreSubLoadActivity extends IControlBaseActivity {
	private ImageView loadImageView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout setup is skipped when the inherited isInit flag is set.
		if (isInit)
			return;
		setContentView(R.layout.more_sub_load);
		initViews();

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
