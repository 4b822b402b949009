/*
 * Adds a user-facing failure toast to authorization and forwards every event to the wrapped
 * listener when one is present. The same failure message is shown for an error and for a
 * completion whose bundle has no "uid". Such a completion is still forwarded as a completion, not
 * turned into an error.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ToastAuthListener
    implements SocializeListeners.UMAuthListener {
    private final SocializeController controller;
    private final SocializeListeners.UMAuthListener authListener;
    private final Context context;

    ToastAuthListener(SocializeController controller, SocializeListeners.UMAuthListener authListener, Context context) {
        this.controller = controller;
        this.authListener = authListener;
        this.context = context;
    }

    public void onStart(SharePlatform platform) {
        if (null != authListener)
            authListener.onStart(platform);
    }

    public void onError(SocializeException error, SharePlatform platform) {
        // The toast is shown before forwarding, on the context given at construction.
        Toast.makeText(context, "授权失败,请重试！", Toast.LENGTH_LONG).show();

        if (null != authListener)
            authListener.onError(error, platform);
    }

    public void onComplete(Bundle bundle, SharePlatform platform) {
        // The bundle must be non-null; an empty uid counts as a failure for the toast only.
        if (TextUtils.isEmpty(bundle.getString("uid")))
            Toast.makeText(context, "授权失败,请重试！", Toast.LENGTH_LONG).show();
        if (null != authListener)
            authListener.onComplete(bundle, platform);
    }

    public void onCancel(SharePlatform platform) {
        if (null != authListener)
            authListener.onCancel(platform);
    }

}
