/*
 * Forwards a completed client call to the handler's auth listener, reached through the login
 * listener, with the bundle stored at construction and platform QQ. Status and entity are ignored,
 * and nothing happens when no auth listener is set.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QQClientListener implements SocializeListeners.SocializeClientListener {

	final QQLoginListener loginListener;
	private final Bundle extras;

	QQClientListener(QQLoginListener loginListener, Bundle extras) {
		this.loginListener = loginListener;
		this.extras = extras;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, ShareEntity entity) {
		if (loginListener.qqHandler.authListener != null) {
			loginListener.qqHandler.authListener.onComplete(extras, SharePlatform.QQ);
		}
	}

}
