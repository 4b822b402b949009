/*
 * Fetches user info through the login-checked client in the background; that client performs the
 * fetch even when its login attempt fails. A status other than 200 goes to the controller's
 * platform error check with no platform. Then the listener, if present, receives the status and
 * the controller's entity, having already heard onStart before the request began.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class UserInfoTask extends BaseAsyncTask {
    UserInfoTask(SocializeController controller, SocializeListeners.SocializeClientListener listener, AuthCheckedSocialize client,
                 Context context) {
        this.controller = controller;
        this.listener = listener;
        this.client = client;
        this.context = context;
    }

    private final SocializeController controller;

    /** The {@link Context} of worker */
    private final Context context;

    private final AuthCheckedSocialize client;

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

        if (null != listener)
            listener.onStart();
    }

    protected Integer request() {
        return client.fetchUserInfo(context);
    }

    protected void onResult(Integer result) {
        super.onPostExecute(result);

        // The status comes from an int, so unboxing it here cannot meet null.
        if (200 != result.intValue())
            controller.checkAndParsePlatformError(context, null, result);

        if (null != listener)
            listener.onComplete(result, controller.entity);
    }
}
