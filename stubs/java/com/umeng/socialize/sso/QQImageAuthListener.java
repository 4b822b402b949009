package com.umeng.socialize.sso;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK's QQ image-share login listener. Login before sharing a local
 * image without the QQ client: once logged in, the image's cached file goes on the message and the
 * share goes on.
 */
class QQImageAuthListener implements SocializeListeners.UMAuthListener {

	final QQSsoHandler qqHandler;
	private final UMImage image;

	QQImageAuthListener(QQSsoHandler qqHandler, UMImage image) {
		this.qqHandler = qqHandler;
		this.image = image;
	}

	@Override
	public void onStart(SharePlatform platform) {
	}

	@Override
	public void onError(SocializeException e, SharePlatform platform) {
		qqHandler.dismissProgressDialog();
	}

	@Override
	public void onComplete(Bundle bundle, SharePlatform platform) {
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
			image.waitImageToSerialize();
			QQSsoHandler.qqShareMsg.setImagePath(image.getImageCachePath());
			qqHandler.shareDirectly();
		} else {
			qqHandler.dismissProgressDialog();
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
		qqHandler.dismissProgressDialog();
	}
}
