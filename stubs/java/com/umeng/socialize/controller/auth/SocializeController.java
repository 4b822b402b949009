package com.umeng.socialize.controller.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.PlatformUserInfo;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the Umeng share SDK's controller: the login-checked server calls plus platform
 * sign-in and the platform key. No web sign-in exists here, so doOauthVerify reports an error.
 */
public class SocializeController extends AuthCheckedSocialize {
	static String TAG = "SocializeController";
	/** The loading dialog shown while a sign-in runs; AuthDialogHandler closes it. */
	static Dialog loadingDialog;

	String platformKey;
	String platformSecret;

	/** A pending sign-in: who to tell, which platform, and the sign-in result. */
	static class AuthRequest {
		SocializeListeners.UMAuthListener listener;
		SharePlatform platform;
		Bundle bundle;
	}

	public SocializeController(ShareEntity entity) {
		super(entity);
	}

	void checkAndParsePlatformError(Context context, SharePlatform platform, int code) {
		Log.w(TAG, "request for platform " + platform + " failed with code " + code);
	}

	/** Uploads the signed-in platform's user to the share server in the background. */
	void uploadPlatform(Context context, SharePlatform platform, SocializeListeners.SocializeClientListener listener) {
		PlatformUserInfo info = new PlatformUserInfo();
		info.platformName = platform.toString();
		new ProfileUploadTask(this, listener, context, info).execute();
	}

	void doOauthVerify(Activity activity, SharePlatform platform, SocializeListeners.UMAuthListener listener) {
		if (listener == null)
			return;
		listener.onStart(platform);
		listener.onError(new SocializeException(-1, platform + " web sign-in is not available"), platform);
	}
}
