/*
 * Finishes a pending authorization request once the platform upload reports back. With status 200,
 * the request's auth listener receives the request's bundle and platform. Any other status becomes
 * onError with a SocializeException carrying that status. When the request has no auth listener,
 * nothing happens.
 */
package com.umeng.socialize.controller.auth;

import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class UploadResultListener implements SocializeListeners.SocializeClientListener {
    private final SocializeController.AuthRequest holder;

    UploadResultListener(SocializeController.AuthRequest holder) {
        this.holder = holder;
    }

    public void onStart() {
    }

    public void onComplete(int i, ShareEntity entity) {
        if (null != this.holder.listener) {
            if (200 == i) {
                // For TENCENT only, a non-empty "user_id" extra on the entity is copied into the
                // bundle under "uid", the key the auth listeners in this package read.
                if ((SharePlatform.TENCENT == holder.platform)) {
                    String uid = entity.getExtra("user_id");
                    if (!TextUtils.isEmpty(uid)) {
                        if (null != holder.bundle) {
                            holder.bundle.putString("uid", uid);
                        }
                    }
                }
                this.holder.listener.onComplete(this.holder.bundle, this.holder.platform);
            } else this.holder.listener.onError(new SocializeException(i, "upload platform appkey failed."),
                                                holder.platform );
        }
    }
}
