package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform user: platform name, user id and access token.
 */
public class PlatformUserInfo {
	public String platformName;
	public String usid;
	private String token;

	public String getToken() {
		return token;
	}
}
