package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the Umeng share SDK's SSO handler base (obfuscated name "w"): one platform's
 * sign-in, found by its request code.
 */
public abstract class w {

	public abstract int getRequstCode();

	public abstract void authorize(Activity activity, SocializeListeners.UMAuthListener listener);

	/** No sign-in here leaves for another activity, so no activity result is waited for. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	/** Tells the listener that the platform can't sign in: no client or service exists here. */
	static void reportUnavailable(SocializeListeners.UMAuthListener listener, SharePlatform platform) {
		if (listener == null)
			return;
		listener.onStart(platform);
		listener.onError(new SocializeException(-1, platform + " sign-in is not available"), platform);
	}
}
