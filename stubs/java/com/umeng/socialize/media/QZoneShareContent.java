package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's QZone share content: text, title, target URL, image and the
 * app's web site.
 */
public class QZoneShareContent extends SimpleShareContent {
	private String appWebSite;

	public void setAppWebSite(String url) {
		appWebSite = url;
	}
}
