package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng share service: it keeps the text and medium to share and its config, and
 * openShare opens Android's share chooser with that text and image.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** An image, or a platform's share content (with its own text, title and image). */
	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	/**
	 * Opens the chooser. The text set here wins over the share content's own text; the subject is
	 * the medium's title. The flag has no use with the chooser.
	 */
	public void openShare(Activity activity, boolean flag) {
		String text = shareContent;
		UMImage image = null;
		if (shareMedia instanceof UMImage) {
			image = (UMImage) shareMedia;
		} else if (shareMedia instanceof SimpleShareContent) {
			SimpleShareContent content = (SimpleShareContent) shareMedia;
			image = content.getShareImage();
			if (text == null)
				text = content.getShareContent();
		}
		ShareChooser.open(activity, shareMedia == null ? null : shareMedia.getTitle(), text, image);
	}
}
