/*
 * On click, sends a broadcast with the action action_show_newest_notice; receivers registered for
 * that action handle it, and nothing else happens here.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class NewestNoticeClickListener implements View.OnClickListener {
	final MoreActivity activity;

	NewestNoticeClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent2 = new Intent();
		intent2.setAction("action_show_newest_notice");
		activity.sendBroadcast(intent2);
	}
}
