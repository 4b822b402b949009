/*
 * Resumes a share once the app id has been obtained: it creates the Tencent instance, then opens
 * the share page.
 */
package com.umeng.socialize.sso;

class QQShareAppIdListener implements UMTencentSsoHandler.ObtainAppIdListener {

	final QQSsoHandler qqHandler;

	QQShareAppIdListener(QQSsoHandler qqHandler) {
		this.qqHandler = qqHandler;
	}

	@Override
	public void onComplete() {
		qqHandler.initTencent();
		qqHandler.startShareActivity();
	}
}
