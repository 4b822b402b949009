package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's media base: what a share carries besides its text (an image,
 * music, a video or a platform's share content), with an optional URL, title and target URL.
 */
public abstract class UMediaObject {

	public enum MediaType {
		IMAGE, MUSIC, VEDIO
	}

	protected String url;
	protected String title;
	protected String targetUrl;

	/** The media's URL, or null for local media. */
	public String toUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
