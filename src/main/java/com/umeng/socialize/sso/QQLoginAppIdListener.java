/*
 * Resumes login once the app id has been obtained, by calling the handler's startOauthLogin.
 */
package com.umeng.socialize.sso;

class QQLoginAppIdListener implements UMTencentSsoHandler.ObtainAppIdListener {

	final QQSsoHandler qqHandler;

	QQLoginAppIdListener(QQSsoHandler qqHandler) {
		this.qqHandler = qqHandler;
	}

	@Override
	public void onComplete() {
		qqHandler.startOauthLogin();
	}
}
