/*
 * Authorization listener that reacts only to a finished authorization. When the result bundle
 * carries a non-empty "uid", it asks the controller to upload that platform's data, handing over
 * the client listener it was built with. Start, error and cancel do nothing, so the client
 * listener hears nothing in those cases or when the uid is missing.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthCompleteListener implements SocializeListeners.UMAuthListener {

        private final SocializeController controller;
        private final Context context;
        private final SocializeListeners.SocializeClientListener listener;

        AuthCompleteListener(SocializeController controller, Context context, SocializeListeners.SocializeClientListener listener) {
            this.controller = controller;
            this.context = context;
            this.listener = listener;
        }

        public void onStart(SharePlatform platform) {
        }

        public void onError(SocializeException error, SharePlatform platform) {
        }

        public void onComplete(Bundle bundle, SharePlatform platform) {
            String uid = bundle.getString("uid");
            // The bundle must be non-null here; an empty or missing uid means no upload is
            // started.
            if (!TextUtils.isEmpty(uid)) {
                controller.uploadPlatform(context, platform, listener);
            }
        }

        public void onCancel(SharePlatform platform) {
        }
    }
