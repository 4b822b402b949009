/*
 * Adapts the service's star result to the settings callback and caches a loaded star first.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.Person;

/**
 * 联网加载明星信息的结果：成功时缓存，然后通知调用者（失败时通知null）
 */
class StarLoadCallback implements TvService.StarCallback {
	final AppSettings settings;
	private final AppSettings.StarCallback callback;

	StarLoadCallback(AppSettings settings, AppSettings.StarCallback callback) {
		this.settings = settings;
		this.callback = callback;
	}

	@Override
	public void onStarLoaded(int ret, Person star) {
		// Only ret 10000 together with a non-null star counts as success. Any other code is passed
		// on as null.
		if (ret == 10000 && star != null) {
			settings.saveStar(star);
		} else {
			star = null;
		}
		if (callback != null) {
			callback.onStarLoaded(star);
		}
	}
}
