package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng share SDK's message: a text and a media object.
 */
public class UMShareMsg {
	public String text;
	private UMediaObject media;

	public UMediaObject getMedia() {
		return media;
	}
}
