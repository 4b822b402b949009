package com.umeng.socialize.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Stand-in for the Umeng share SDK's QQ message: title, summary, target URL, image (URL or local
 * path) and media URL. Serializable only, so it goes into an Intent extra unambiguously.
 */
public class QQShareMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String summary;
	private String targetUrl;
	private String imageUrl;
	private String imagePath;
	private String mediaUrl;

	public QQShareMsg(String title, String summary) {
		this.title = title;
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/** The audio of a music share is its media URL. */
	public String getAudioUrl() {
		return mediaUrl;
	}

	/** Something to share: a summary, an image or a target URL. */
	public boolean isValid() {
		return !TextUtils.isEmpty(summary) || !TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(imagePath)
				|| !TextUtils.isEmpty(targetUrl);
	}

	@Override
	public String toString() {
		return "QQShareMsg [title=" + title + ", summary=" + summary + ", targetUrl=" + targetUrl + ", imageUrl="
				+ imageUrl + ", imagePath=" + imagePath + ", mediaUrl=" + mediaUrl + "]";
	}
}
