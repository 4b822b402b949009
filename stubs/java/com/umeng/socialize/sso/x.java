package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.ShareChooser;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK's WeChat handler (obfuscated name "x"), for WeChat or its
 * friends' circle. With no WeChat client here, a share goes to Android's share chooser.
 */
public class x {
	private final Activity activity;
	private final boolean circle;
	private String wxTitle;
	private String circleTitle;

	public x(Activity activity, String appId, String url, boolean circle) {
		this.activity = activity;
		this.circle = circle;
	}

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}

	/** Shares the entity's text and image under this handler's title. */
	void a(CustomPlatform platform, ShareEntity entity, SocializeListeners.SnsPostListener listener) {
		if (listener != null)
			listener.onStart();
		UMImage image = entity.getMedia() instanceof UMImage ? (UMImage) entity.getMedia() : null;
		ShareChooser.open(activity, circle ? circleTitle : wxTitle, entity.getShareContent(), image);
	}
}
