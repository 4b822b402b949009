/*
 * Relays completion of the Tencent SSO app-id lookup to the held handler's g().
 */
package com.umeng.socialize.sso;

class AppIdObtainListener implements UMTencentSsoHandler.ObtainAppIdListener {
    final a handler;

    AppIdObtainListener(a handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        this.handler.g();
    }
}
