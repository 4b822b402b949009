package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SharePlatform;

/**
 * Stand-in for the Umeng share SDK's Tencent Weibo SSO handler (obfuscated name "j"). No sign-in
 * is available here.
 */
public class j extends PlatformSsoHandler {

	public j() {
		super(SharePlatform.TENCENT, 5651);
	}
}
