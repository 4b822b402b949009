package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's platform share content (the base of QZoneShareContent and
 * QQShareContent): a text, title, target URL and image for one platform.
 */
public abstract class SimpleShareContent extends UMediaObject {
	private String shareContent;
	private UMImage shareImage;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public UMImage getShareImage() {
		return shareImage;
	}
}
