package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SharePlatform;

/**
 * Stand-in for the Umeng share SDK's Sina Weibo SSO handler (obfuscated name "i"). No sign-in is
 * available here.
 */
public class i extends PlatformSsoHandler {

	public i() {
		super(SharePlatform.SINA, 5650);
	}
}
