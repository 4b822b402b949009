/*
 * Turns the feedback submit response into a message for the suggest activity's handler: code 10000
 * becomes what 0, and any other code becomes what 1.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.net.GeneralService;

class SuggestCallback implements GeneralService.SuggestListener {

	SuggestCallback(SuggestTask t) {
		task = t;
	}

	@Override
	public void onSuggested(int respcode) {
		Message msg = new Message();
		if (respcode == 10000) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}
		task.activity.handler.sendMessage(msg);
	}

	final SuggestTask	task;
}
