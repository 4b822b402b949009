/*
 * Finishes a share that had to wait for QQ authorization. When the login result bundle has a
 * non-empty "uid", the handler's startShareActivity runs; otherwise a short failure toast is
 * shown. Start, error and cancel callbacks do nothing.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QQAuthListener implements SocializeListeners.UMAuthListener {

	final QQSsoHandler qqHandler;

	QQAuthListener(QQSsoHandler qqHandler) {
		this.qqHandler = qqHandler;
	}

	@Override
	public void onStart(SharePlatform platform) {
	}

	@Override
	public void onError(SocializeException e, SharePlatform platform) {
	}

	@Override
	public void onComplete(Bundle bundle, SharePlatform platform) {
		// A missing uid key and an empty value are both treated as a failed authorization.
		String uid = bundle.getString("uid");
		if (!TextUtils.isEmpty(uid)) {
			qqHandler.startShareActivity();
		} else {
			Toast.makeText(qqHandler.activity, "授权失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
	}
}
