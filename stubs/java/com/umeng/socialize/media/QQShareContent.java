package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's QQ share content: text, title, target URL and one medium
 * (image, music or video).
 */
public class QQShareContent extends SimpleShareContent {
	private UMusic shareMusic;
	private UMVideo shareVideo;

	public UMusic getShareMusic() {
		return shareMusic;
	}

	public UMVideo getShareVideo() {
		return shareVideo;
	}

	/** The kind of the medium carried, or null when there is none. */
	public UMediaObject.MediaType getMediaType() {
		if (getShareImage() != null)
			return UMediaObject.MediaType.IMAGE;
		if (shareMusic != null)
			return UMediaObject.MediaType.MUSIC;
		if (shareVideo != null)
			return UMediaObject.MediaType.VEDIO;
		return null;
	}
}
