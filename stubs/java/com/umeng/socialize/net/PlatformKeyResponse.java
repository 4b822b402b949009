package com.umeng.socialize.net;

/**
 * Stand-in for the Umeng share SDK's platform key answer: a status, the key and the secret.
 */
public class PlatformKeyResponse {
	public int status;
	public String key;
	public String secret;
}
