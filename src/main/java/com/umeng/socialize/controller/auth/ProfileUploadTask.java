/*
 * Sends a platform user's profile through the controller in the background, passes any non-200
 * status to the controller's platform error check, and then reports the status together with the
 * controller's entity.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.PlatformUserInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** Upload platform user info into server side */
class ProfileUploadTask extends BaseAsyncTask {
    ProfileUploadTask(SocializeController controller, SocializeListeners.SocializeClientListener listener, Context ctx,
                 PlatformUserInfo userInfo) {
        this.controller = controller;
        this.listener = listener;
        this.context = ctx;
        this.info = userInfo;
    }

    private final SocializeController controller;

    /** The context in request */
    private final Context context;

    private final PlatformUserInfo info;

    private final SocializeListeners.SocializeClientListener listener;

    @Override
    protected void onPostExecute(Object result) {
        onResult((Integer) result);
    }

    @Override
    protected Object doInBackground() {
        return request();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The listener is called without a null check here and in onResult, so this task needs a
        // non-null listener.
        listener.onStart();
    }

    protected Integer request() {
        return controller.uploadPlatformInfo(context, info);
    }

    protected void onResult(Integer result) {
        super.onPostExecute(result);

        // The error check comes first and the listener second, the same order as the other status
        // tasks.
        if (200 != result.intValue())
            controller.checkAndParsePlatformError(context, null, result);

        listener.onComplete(result, controller.entity);
    }
}
