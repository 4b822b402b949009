/*
 * Receives the loaded person, stores it on StarFragment and posts message 2001 so the fragment
 * refreshes on its handler's thread. A result that arrives after the fragment is detached or
 * destroyed is dropped.
 */
package com.elnotra.view.fragment;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.tv.entity.Person;
import com.ixtetro.icontrol.util.Logger;

class StarLoadedListener implements AppSettings.StarCallback {
	final StarFragment fragment;

	StarLoadedListener(StarFragment starFragment) {
		fragment = starFragment;
	}

	@Override
	public void onStarLoaded(Person star) {
		Logger.w("StarFragment", "showStar.............onStarLoaded...isAdded = " + fragment.isAdded()
				+ ",destroyed = " + fragment.destroyed);
		if (fragment.isAdded() && !fragment.destroyed) {
			fragment.star = star;

			fragment.handler.sendMessage(fragment.handler.obtainMessage(2001));
		}
	}

}
