package com.umeng.socialize.net.utils;

/**
 * Stand-in for the Umeng share SDK's URL check: does the text start with http:// or https://.
 */
public class UrlUtils {

	public static boolean startWithHttp(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}
}
