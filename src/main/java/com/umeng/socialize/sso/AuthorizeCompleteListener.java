package com.umeng.socialize.sso;

import android.os.Bundle;

import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthorizeCompleteListener implements SocializeListeners.SocializeClientListener {
    final TencentAuthorizeListener authorizeListener;
    private final Bundle bundle;

    AuthorizeCompleteListener(TencentAuthorizeListener authorizeListener, Bundle bundle) {
        this.authorizeListener = authorizeListener;
        this.bundle = bundle;
    }

    @Override
    public void onComplete(int status, l entity) {
        if (this.authorizeListener.handler.o != null)
            this.authorizeListener.handler.o.onComplete(this.bundle, f.QZONE);
    }

    @Override
    public void onStart() {
    }
}
