/*
 * Fetches the statuses of several platforms for a share target in the background. The
 * login-checked client never returns null from fetchMultiStatus: it replaces a missing result with
 * status -102 and a failed login with -104, so onResult can read the code directly. A non-200 code
 * goes to the controller's platform error check with this task's platform. Then the listener
 * receives the MultiStatus, its code and the controller's entity.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Task to fetch multi status
 * 
 */
class MulStatusTask extends BaseAsyncTask {
    MulStatusTask(SocializeController controller, SocializeListeners.MulStatusListener listener, AuthCheckedSocialize client,
                  Context context, ShareTarget entity, String[] platforms, SharePlatform platform) {
        this.controller = controller;
        this.listener = listener;
        this.client = client;
        this.context = context;
        this.entity = entity;
        // The platform identifiers are stored as given and passed to the client as its varargs
        // list.
        this.ids = platforms;
        this.platform = platform;
    }

    private final SocializeController controller;

    /** {@link Context} in request */
    private final Context context;

    /** {@link ShareTarget} to request */
    private final ShareTarget entity;

    private final AuthCheckedSocialize client;

    private final SocializeListeners.MulStatusListener listener;

    /** Ids to fetch the status of */
    private final String[] ids;

    /**
     * Used only to tell the platform error check which platform the failure belongs to.
     */
    private final SharePlatform platform;

    @Override
    protected void onPostExecute(Object result) {
        onResult((MultiStatus) result);
    }

    @Override
    protected Object doInBackground() {
        return request();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener)
            listener.onStart();
    }

    protected MultiStatus request() {
        return this.client.fetchMultiStatus(context, entity, ids);
    }

    protected void onResult(MultiStatus result) {
        super.onPostExecute(result);

        // Unlike the other tasks here, this error check names a platform, which is whatever the
        // caller passed and may be null.
        if (200 != result.getStCode()) {
            controller.checkAndParsePlatformError(context, platform, result.getStCode());
        }

        if (null != listener)
            listener.onComplete(result, result.getStCode(), controller.entity);
    }
}
