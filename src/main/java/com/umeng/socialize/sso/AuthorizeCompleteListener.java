/*
 * Reports a finished QZONE authorization once the client callback completes, passing the bundle
 * captured at construction to the authorize listener's handler field o; onStart does nothing.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthorizeCompleteListener implements SocializeListeners.SocializeClientListener {
    final TencentAuthorizeListener authorizeListener;
    private final Bundle bundle;

    AuthorizeCompleteListener(TencentAuthorizeListener authorizeListener, Bundle bundle) {
        this.authorizeListener = authorizeListener;
        this.bundle = bundle;
    }

    @Override
    public void onComplete(int status, ShareEntity entity) {
        // The status and entity are ignored, and if o is null the completion is silently dropped.
        if (this.authorizeListener.handler.o != null)
            this.authorizeListener.handler.o.onComplete(this.bundle, SharePlatform.QZONE);
    }

    @Override
    public void onStart() {
    }
}
