/*
 * Wraps a caller's auth listener around a single sign-on attempt and starts a second authorization
 * on error. Start, completion and cancel pass straight to the caller's listener when there is one.
 * On error, the failure is logged and controller.doOauthVerify is called again for the same
 * activity and platform, with a WebFallbackListener around the caller's listener. The first error
 * is therefore never passed on, while the second attempt's outcome is.
 */
package com.umeng.socialize.controller.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SsoFallbackListener
    implements SocializeListeners.UMAuthListener {
    private final SocializeController controller;
    private final SocializeListeners.UMAuthListener authListener;
    private final Activity activity;

    SsoFallbackListener(SocializeController controller, SocializeListeners.UMAuthListener authListener, Activity activity) {
        this.controller = controller;
        this.authListener = authListener;
        this.activity = activity;
    }

    public void onStart(SharePlatform platform) {
        if (null != authListener)
            authListener.onStart(platform);
    }

    public void onError(SocializeException error, SharePlatform platform) {
        // error must be non-null, since its toString is called.
        Log.e("com.umeng.socialize", "do auth by sso failed." + error.toString());
        Log.e(SocializeController.TAG, "", error);
        // The new listener does not forward onStart, so the caller sees a start only once, from
        // the first attempt.
        SocializeListeners.UMAuthListener ls = new WebFallbackListener(this, authListener);

        controller.doOauthVerify(activity, platform, ls);
    }

    public void onComplete(Bundle bundle, SharePlatform platform) {
        if (null != authListener)
            authListener.onComplete(bundle, platform);
    }

    public void onCancel(SharePlatform platform) {
        if (null != authListener)
            authListener.onCancel(platform);
    }

}
