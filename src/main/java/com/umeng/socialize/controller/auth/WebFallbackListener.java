/*
 * Passes the results of the fallback authorization started by SsoFallbackListener to the caller's
 * auth listener, when one is set. Error, completion and cancel are forwarded unchanged. onStart is
 * dropped, so the caller sees only the start that SsoFallbackListener forwarded for the first
 * attempt.
 */
package com.umeng.socialize.controller.auth;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WebFallbackListener  implements SocializeListeners.UMAuthListener {

        private final SsoFallbackListener ssoFallbackListener;
        private final SocializeListeners.UMAuthListener listener;

        WebFallbackListener(SsoFallbackListener ssoFallbackListener, SocializeListeners.UMAuthListener listener) {
            this.ssoFallbackListener = ssoFallbackListener;
            this.listener = listener;
        }

        public void onStart(SharePlatform platform) {
        }

        public void onError(SocializeException error, SharePlatform platform) {
            if (null != listener)
                listener.onError(error, platform);
        }

        public void onComplete(Bundle bundle, SharePlatform platform) {
            if (null != listener)
                listener.onComplete(bundle, platform);
        }

        public void onCancel(SharePlatform platform) {
            if (null != listener)
                listener.onCancel(platform);
        }

}
