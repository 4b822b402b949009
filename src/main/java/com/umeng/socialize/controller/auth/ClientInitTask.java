/*
 * Runs client initialization as a BaseAsyncTask. onPreExecute tells the listener it started,
 * doInBackground calls the login-checked client's initialize, and onPostExecute hands the boxed
 * status to onResult. A status other than 200 is first passed to the controller's platform error
 * check; then the listener receives the status and the controller's entity.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

/** <p> Async task for initialize. </p> */
class ClientInitTask extends BaseAsyncTask {
    ClientInitTask(SocializeController controller, SocializeListeners.SocializeClientListener listener, AuthCheckedSocialize client,
                   Context ctx) {
        this.controller = controller;
        this.listener = listener;
        this.client = client;
        this.context = ctx;
    }

    private final SocializeController controller;

    /** The {@link Context} of worker */
    private final Context context;

    private final AuthCheckedSocialize client;

    private final SocializeListeners.SocializeClientListener listener;

    @Override
    protected void onPostExecute(Object result) {
        // request returns the boxed int from initialize, so the cast holds and the value is never
        // null.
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
        return this.client.initialize(context);
    }

    protected void onResult(Integer result) {
        super.onPostExecute(result);

        // The error check runs before the listener is notified, with no platform, since
        // initialization is not tied to one.
        if (200 != result.intValue())
            controller.checkAndParsePlatformError(context, null, result);
        

        if (null != listener)
            listener.onComplete(result, controller.entity);
    }
}
