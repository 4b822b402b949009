package com.umeng.socialize.sso;

import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.exception.SocializeException;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng share SDK's QQ login listener. Result of a QQ login started by
 * QQSsoHandler: a completed login reaches the handler's auth listener (through QQClientListener)
 * with a bundle whose "uid" is the answer's open id.
 */
class QQLoginListener implements IUiListener {

	final QQSsoHandler qqHandler;

	QQLoginListener(QQSsoHandler qqHandler) {
		this.qqHandler = qqHandler;
	}

	@Override
	public void onComplete(Object response) {
		Bundle bundle = new Bundle();
		if (response instanceof JSONObject)
			bundle.putString("uid", ((JSONObject) response).optString("openid"));
		QQClientListener listener = new QQClientListener(this, bundle);
		listener.onStart();
		listener.onComplete(200, qqHandler.entity);
	}

	@Override
	public void onError(UiError error) {
		if (qqHandler.authListener != null)
			qqHandler.authListener.onError(new SocializeException(error.errorCode, error.errorMessage), SharePlatform.QQ);
	}

	@Override
	public void onCancel() {
		if (qqHandler.authListener != null)
			qqHandler.authListener.onCancel(SharePlatform.QQ);
	}
}
