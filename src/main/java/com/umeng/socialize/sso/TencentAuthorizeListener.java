/*
 * Receives Tencent IUiListener results for a QZONE authorization and relays them to the handler's
 * o field. Errors become a SocializeException carrying Tencent's code and message, and a cancel is
 * passed straight through. On success the response is converted into a bundle and an info object
 * before the handler's a method runs.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socom.b_2;

class TencentAuthorizeListener implements IUiListener {
    final a handler;

    TencentAuthorizeListener(a handler) {
        this.handler = handler;
    }

    @Override
    public void onError(UiError error) {
        Log.d("Tencent SSo Authorize --> onError:", error.toString());
        // Each outcome is only logged, not delivered, when o is null.
        if (this.handler.o != null)
            this.handler.o.onError(new SocializeException(error.errorCode, error.errorMessage), SharePlatform.QZONE);
    }

    @Override
    public void onCancel() {
        Log.d("### Tencent Sso Authorize --> onCancel", "Authorize Cancel");
        if (this.handler.o != null)
            this.handler.o.onCancel(SharePlatform.QZONE);
    }

    @Override
    public void onComplete(Object response) {
        b_2.a(a.a_4, "oauth complete...");
        Bundle bundle = this.handler.a(response);
        p info = this.handler.b(response);
        // The bundle is captured here so it reaches o only when the handler's a call fires this
        // listener's onComplete.
        AuthorizeCompleteListener listener = new AuthorizeCompleteListener(this, bundle);
        this.handler.a(this.handler.k_2, info, listener);
    }
}
