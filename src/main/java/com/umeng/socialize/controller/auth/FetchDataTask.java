/*
 * Fetches data for one share target through the login-checked client and passes the outcome to a
 * data listener. No platform error check is made here. onResult forwards the response's status and
 * data, or -103 with no data when the response is null, which includes the case where login
 * failed.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.net.DataResponse;

class FetchDataTask extends BaseAsyncTask {
    FetchDataTask(SocializeController controller, SocializeListeners.UMDataListener listener, AuthCheckedSocialize client,
                  Context ctx, ShareTarget entity) {
        this.controller = controller;
        this.listener = listener;
        this.client = client;
        this.context = ctx;
        this.entity = entity;
    }

    private final SocializeController controller;

    /** The {@link Context} of worker */
    private final Context context;

    /**
     * The target whose data is requested; despite the field name, it is a ShareTarget, not the
     * controller's entity.
     */
    private final ShareTarget entity;

    private final AuthCheckedSocialize client;

    private final SocializeListeners.UMDataListener listener;

    @Override
    protected void onPostExecute(Object result) {
        onResult((DataResponse) result);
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

    protected DataResponse request() {
        return this.client.fetchData(context, entity);
    }

    protected void onResult(DataResponse result) {
        super.onPostExecute(result);

        if (null != listener) {
            // This task signals a missing response with -103, while the comment and key tasks use
            // -102.
            if (null != result)
                listener.onComplete(result.status, result.data);
            else
                listener.onComplete(-103, null);
        }
    }
}
