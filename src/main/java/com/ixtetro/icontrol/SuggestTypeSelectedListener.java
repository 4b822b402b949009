/*
 * Shows or hides the suggest activity's notice layout when a feedback type is picked, using a
 * per-position flag array in which 1 means visible.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

class SuggestTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	SuggestTypeSelectedListener(TiQiaCloudSuggestActivity ac, int[] noticeVisible) {
		activity = ac;
		flags = noticeVisible;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// flags needs an entry for every spinner position, or this lookup throws.
		if (flags[position] == 1) {
			activity.noticeLayout.setVisibility(View.VISIBLE);
		} else {
			activity.noticeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	final TiQiaCloudSuggestActivity	activity;
	private final int[]					flags;
}
