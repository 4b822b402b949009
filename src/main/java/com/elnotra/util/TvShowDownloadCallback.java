/*
 * Adapts the service's TV-show result to the settings callback and caches a loaded show first.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvShow;

/**
 * 联网加载电视界面的结果：成功时缓存，然后通知调用者（失败时通知null）
 */
class TvShowDownloadCallback implements TvService.TvShowCallback {
	final AppSettings settings;
	private final AppSettings.TvShowCallback callback;

	TvShowDownloadCallback(AppSettings settings, AppSettings.TvShowCallback callback) {
		this.settings = settings;
		this.callback = callback;
	}

	@Override
	public void onDownloaded(int ret, TvShow tvshow) {
		// Success needs ret 10000 and a show. Anything else reaches the caller as null, and
		// nothing is cached.
		if (ret == 10000 && tvshow != null) {
			settings.saveTvShow(tvshow);
		} else {
			tvshow = null;
		}
		if (callback != null) {
			callback.onTvShowLoaded(tvshow);
		}
	}
}
