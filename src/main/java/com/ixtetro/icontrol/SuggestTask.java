/*
 * Runnable that sends one Feedback through GeneralService.suggest; SuggestCallback then reads this
 * task's activity to post the result to its handler.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.entity.Feedback;
import com.ixtetro.icontrol.net.GeneralService;

class SuggestTask implements Runnable {

	SuggestTask(TiQiaCloudSuggestActivity a, GeneralService c, Feedback s) {
		activity = a;
		client = c;
		suggestion = s;
	}

	@Override
	public void run() {
		client.suggest(suggestion, new SuggestCallback(this));
	}

	final TiQiaCloudSuggestActivity	activity;

	private final GeneralService	client;
	private final Feedback			suggestion;
}
