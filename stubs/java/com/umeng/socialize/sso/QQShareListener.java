package com.umeng.socialize.sso;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the Umeng share SDK's QQ share listener. Result of a QQ share started by
 * QQSsoHandler.shareDirectly: the share ends, and a completed one is reported.
 */
class QQShareListener implements IUiListener {

	final QQSsoHandler qqHandler;

	QQShareListener(QQSsoHandler qqHandler) {
		this.qqHandler = qqHandler;
	}

	@Override
	public void onComplete(Object response) {
		qqHandler.isSharing = false;
		qqHandler.sendReport(true);
	}

	@Override
	public void onError(UiError error) {
		qqHandler.isSharing = false;
		Log.e("UMQQSsoHandler", "QQ share failed: " + error);
	}

	@Override
	public void onCancel() {
		qqHandler.isSharing = false;
	}
}
