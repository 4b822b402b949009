package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's media with a thumbnail (the base of UMusic and UMVideo): the
 * thumbnail as a URL or as an image.
 */
public abstract class ThumbMedia extends UMediaObject {
	private String thumb;
	private UMImage thumbImage;

	public String getThumb() {
		return thumb;
	}

	public UMImage getThumbImage() {
		return thumbImage;
	}
}
