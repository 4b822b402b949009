package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Part of the Umeng share stand-in: the SSO handler of a platform whose sign-in is not available
 * here (the base of i and j).
 */
abstract class PlatformSsoHandler extends w {
	private final SharePlatform platform;
	private final int requestCode;

	PlatformSsoHandler(SharePlatform platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	@Override
	public int getRequstCode() {
		return requestCode;
	}

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		reportUnavailable(listener, platform);
	}
}
