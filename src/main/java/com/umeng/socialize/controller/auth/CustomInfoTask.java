/*
 * Uploads custom user info through the controller in the background. With status 200 the "custom"
 * upload is recorded in UploadStateStore; any other status goes to the controller's platform error
 * check. Either way, the listener, if present, then receives the status and the controller's
 * entity.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.CustomInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.UploadStateStore;

class CustomInfoTask
    extends BaseAsyncTask {
    CustomInfoTask(SocializeController controller, SocializeListeners.SocializeClientListener listener, Context ctx,
                   CustomInfo info) {
        this.controller = controller;
        this.listener = listener;
        this.context = ctx;
        this.info = info;
    }

    private final SocializeController controller;

    /** The context in request */
    private final Context context;

    private final CustomInfo info;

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
        // Goes through the controller rather than a login-checked client; this task holds no
        // client.
        return controller.uploadCustomInfo(context, info);
    }

    protected void onResult(Integer result) {
        super.onPostExecute(result);
        // Comparing the Integer with 200 unboxes it, so result must not be null.
        if (result == 200)
            UploadStateStore.markUploaded(context, "custom");
        else
            controller.checkAndParsePlatformError(context, null, result);

        if (null != listener)
            listener.onComplete(result, controller.entity);
    }
}
