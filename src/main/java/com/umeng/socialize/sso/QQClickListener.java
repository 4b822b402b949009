/*
 * QQSsoHandler.build attaches this listener to the QQ custom platform, so a tap on that platform
 * passes the platform, share entity and post listener unchanged to the handler's shareTo.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QQClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	final QQSsoHandler qqHandler;

	QQClickListener(QQSsoHandler qqHandler) {
		this.qqHandler = qqHandler;
	}

	@Override
	public void onClick(CustomPlatform cp, ShareEntity extraData, SocializeListeners.SnsPostListener snsPostListener) {
		qqHandler.shareTo(cp, extraData, snsPostListener);
	}
}
