package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Tencent (QQ) SDK entry point. There is no QQ client or service here: it keeps
 * the app id and token it is given, and login and share report an error to their listener.
 */
public class Tencent {
	private static final int ERROR_UNAVAILABLE = -1;

	private final String appId;
	private String openId;
	private String accessToken;
	private String expires;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public String getAppId() {
		return appId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String token, String expires) {
		this.accessToken = token;
		this.expires = expires;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expires = null;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (listener != null)
			listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ login is not available"));
		return ERROR_UNAVAILABLE;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null)
			listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ share is not available"));
	}
}
