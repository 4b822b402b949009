package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the Umeng share SDK's QZone SSO handler (obfuscated name "a"). No QZone client or
 * service exists here: a sign-in reports that it is not available.
 */
public class a extends w {
	static String a_4 = "QZoneSsoHandler";

	/** The listener of the sign-in in progress. */
	SocializeListeners.UMAuthListener o;
	final Context k_2;

	public a(Activity activity) {
		k_2 = activity;
	}

	@Override
	public int getRequstCode() {
		return 5657;
	}

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		o = listener;
		g();
	}

	/** Goes on with the sign-in once the app id is known. */
	void g() {
		reportUnavailable(o, SharePlatform.QZONE);
	}

	/** The string values of a JSON answer as a bundle. */
	Bundle a(Object response) {
		Bundle bundle = new Bundle();
		if (response instanceof JSONObject) {
			JSONObject json = (JSONObject) response;
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				bundle.putString(key, json.optString(key));
			}
		}
		return bundle;
	}

	p b(Object response) {
		return new p();
	}

	/** Uploads the user's data; there is no server here, so the upload fails (-102). */
	void a(Context context, p info, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(-102, null);
	}
}
