package com.umeng.socialize.sso;

import com.umeng.socialize.bean.b;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Passes each custom platform click straight to the handler, with platform, content and listener
 * unchanged.
 */
class CustomPlatformClickForwarder implements SocializeListeners.OnCustomPlatformClickListener {
    final x handler;

    CustomPlatformClickForwarder(x handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(b platform, l content, SocializeListeners.SnsPostListener listener) {
        this.handler.a(platform, content, listener);
    }
}
