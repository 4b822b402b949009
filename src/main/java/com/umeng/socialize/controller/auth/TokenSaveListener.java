/*
 * Client listener that, once a profile upload reports 200, caches the platform token locally. It
 * then passes the status and entity to the wrapped listener for every status. Saving needs a user
 * info whose platform name converts to a SharePlatform and a non-empty token; when both hold, the
 * access token and a usid are stored through AuthTokenStore.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.PlatformUserInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AuthTokenStore;

/** After auth, save token in local cache */
class TokenSaveListener implements SocializeListeners.SocializeClientListener {
    private final SocializeController controller;
    private final SocializeListeners.SocializeClientListener listener;
    private final PlatformUserInfo userInfo;
    private final Context context;

    TokenSaveListener(SocializeController controller, SocializeListeners.SocializeClientListener listener,
                      PlatformUserInfo userInfo, Context context) {

        this.controller = controller;
        this.listener = listener;
        this.userInfo = userInfo;
        this.context = context;
    }

    public void onStart() {
        if (null != listener)
            listener.onStart();
    }

    public void onComplete(int i, ShareEntity entity) {

        if (200 == i) {
            if (userInfo != null) {
                String token = userInfo.getToken();
                // If the platform name does not convert and this yields null, the token save below
                // is skipped, although statistics are still added before that check.
                SharePlatform platform = SharePlatform.convertToEmun(userInfo.platformName);
                entity.addStatisticsData(context, platform,13);
                if (null != platform && null != token && !TextUtils.isEmpty(token)) {
                    AuthTokenStore.saveAccessToken(context, platform, token,"null");

                    String usid = userInfo.usid;
                    String uid = controller.getEntity().getExtra("user_id");
                    // The controller entity's "user_id" extra replaces usid only for TENCENT, and
                    // only when it is non-empty. Example: TENCENT with user_id "123" stores "123";
                    // TENCENT with an empty user_id, or any other platform, stores userInfo.usid.
                    if (TextUtils.isEmpty(uid) || platform != SharePlatform.TENCENT)
                        uid = usid;
                    AuthTokenStore.setUsid(context, platform, uid);
                }
            }
        }
        // Forwarded for every status, including failures and a null userInfo.
        if (null != this.listener)
            this.listener.onComplete(i, entity);
    }
}
