/*
 * Background task that loads programs similar to a given one into ForenoticeFragment.forenotices,
 * then asks the fragment's handler to refresh with message 20001.
 */
package com.elnotra.view.fragment;

import com.elnotra.tv.TvForenoticeManager;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

class LikeForenoticesLoader implements Runnable {

	final ForenoticeFragment fragment;
	private final TvForenotice likeKey;

	LikeForenoticesLoader(ForenoticeFragment forenoticeFragment,
			TvForenotice likeKey) {
		fragment = forenoticeFragment;
		this.likeKey = likeKey;
	}

	@Override
	public void run() {
		// The field is written even if the fragment has gone; only the refresh message depends on
		// the check below.
		fragment.forenotices = TvForenoticeManager
				.getForeManager(
						fragment.getActivity()
								.getApplicationContext()).getLikeForenotices(
						likeKey);

		if (fragment.isAdded() && !fragment.destroyed)
			fragment.handler.sendMessage(fragment.handler
					.obtainMessage(20001));
	}

}
