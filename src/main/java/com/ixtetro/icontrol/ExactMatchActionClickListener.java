/*
 * Click handler that hands the click to the activity's loadMatchedRemote and keeps no state beyond
 * the activity reference.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ExactMatchActionClickListener implements View.OnClickListener {

	final ExactMatchRemoteActivity activity;

	ExactMatchActionClickListener(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.loadMatchedRemote();
	}
}
