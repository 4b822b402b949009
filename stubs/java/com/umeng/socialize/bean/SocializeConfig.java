package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.sso.w;
import com.umeng.socialize.sso.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng share service's config: the SSO handlers by request code, the platforms
 * offered and their order, the accounts to follow, and the WeChat handlers.
 */
public class SocializeConfig {
	private final Map<Integer, w> ssoHandlers = new HashMap<Integer, w>();
	private final List<SharePlatform> platforms = new ArrayList<SharePlatform>(Arrays.asList(SharePlatform.values()));
	private final Map<SharePlatform, List<String>> follows = new LinkedHashMap<SharePlatform, List<String>>();

	/** The handler registered for that request code, or null. */
	public w getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void setSsoHandler(w handler) {
		ssoHandlers.put(handler.getRequstCode(), handler);
	}

	public void removePlatform(SharePlatform... removed) {
		platforms.removeAll(Arrays.asList(removed));
	}

	/** The platforms given come first, in that order; removed ones stay removed. */
	public void setPlatformOrder(SharePlatform... order) {
		List<SharePlatform> first = new ArrayList<SharePlatform>(Arrays.asList(order));
		first.retainAll(platforms);
		platforms.removeAll(first);
		platforms.addAll(0, first);
	}

	public void addFollow(SharePlatform platform, String account) {
		List<String> accounts = follows.get(platform);
		if (accounts == null) {
			accounts = new ArrayList<String>();
			follows.put(platform, accounts);
		}
		if (!accounts.contains(account))
			accounts.add(account);
	}

	public x supportWXPlatform(Activity activity, String appId, String url) {
		return new x(activity, appId, url, false);
	}

	public x supportWXCirclePlatform(Activity activity, String appId, String url) {
		return new x(activity, appId, url, true);
	}
}
