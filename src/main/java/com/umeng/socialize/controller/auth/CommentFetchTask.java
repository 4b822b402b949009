/*
 * Fetches comments for a comment id in the background and reports them to a comments listener.
 * request calls the login-checked client and turns a SocializeException into a logged error and a
 * null result. onResult then reports either the response's status and comments, or -102 with no
 * comments, always together with the controller's entity.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.net.CommentsResponse;

class CommentFetchTask
    extends BaseAsyncTask {
    CommentFetchTask(SocializeController controller, SocializeListeners.FetchCommetsListener listener, AuthCheckedSocialize client,
                     Context ctx, long commentId) {
        this.controller = controller;
        this.listener = listener;
        this.client = client;
        this.context = ctx;
        this.commentId = commentId;
    }

    private final SocializeController controller;

    private final long commentId;
    /** The context of worker */
    private final Context context;

    private final AuthCheckedSocialize client;

    private final SocializeListeners.FetchCommetsListener listener;

    @Override
    protected void onPostExecute(Object result) {
        onResult((CommentsResponse) result);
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

    protected CommentsResponse request() {
        CommentsResponse result = null;
        try {
            // The client also returns null when login fails, so a failed login and a thrown
            // exception both reach onResult as null.
            result = client.fetchComments(context, commentId);
        } catch (SocializeException e) {
            Log.e(SocializeController.TAG, e.toString());
        }
        return result;
    }

    protected void onResult(CommentsResponse result) {
        // Nothing is reported when no listener was given. Example: a response with status 200
        // yields onComplete(200, its comments, entity); a null response yields onComplete(-102,
        // null, entity).
        if (null != listener)
            if (null != result)
                listener.onComplete(result.status, result.comments, controller.entity);
            else
                listener.onComplete(-102, null, controller.entity);
    }
}
