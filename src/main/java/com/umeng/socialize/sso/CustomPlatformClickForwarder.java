/*
 * Forwards each custom-platform click, with its content and post listener unchanged, to the held
 * handler's a method; no other state is kept beyond that handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class CustomPlatformClickForwarder implements SocializeListeners.OnCustomPlatformClickListener {
    final x handler;

    CustomPlatformClickForwarder(x handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(CustomPlatform platform, ShareEntity content, SocializeListeners.SnsPostListener listener) {
        this.handler.a(platform, content, listener);
    }
}
