/*
 * Applies load, download and delete results to RemotesLibActivity's views, keyed on msg.what.
 * Every message first returns early if the activity is destroyed, and otherwise dismisses the
 * loading dialog whatever the code. Codes 10 and 11 update the local list. Codes 100 and 101 fill
 * or extend the cloud adapter from cloudRemotes, with dataOver deciding the more button. Codes 12
 * and 102 finish selection, and the remaining codes show toasts.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.view.SearchRemotesAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class RemotesLibMessageHandler extends Handler {
    final RemotesLibActivity activity;

    /**
     * No Looper is passed, so the handler binds to the Looper of the thread that constructs it.
     */
    RemotesLibMessageHandler(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dropping messages for a destroyed activity keeps late load results from touching its
        // views or dialogs.
        if(activity.isDestroyed()){
            return;
        }
        Logger.w("RemotesLibActivity", "handleMessage............msg.what = " + msg.what);

        // The loading dialog is dismissed for every code, including the toast-only ones.
        if (activity.loadingDialog != null) {
            Logger.i("RemotesLibActivity", "handleMessage......取消等待弹窗......mDialog.dismiss()");
            activity.loadingDialog.dismiss();
        }

        if (msg.what == 10) {

            // The adapter is created on the first non-empty result. Later results call refrash on
            // the existing adapter instead of replacing it.
            if (activity.localRemotes != null && activity.localRemotes.size() > 0) {

                activity.emptyNoticeView.setVisibility(View.GONE);
                if (activity.localAdapter == null) {
                    if (activity.emptyNoticeView.getVisibility() == View.VISIBLE) {
                        activity.emptyNoticeView.setVisibility(View.GONE);
                    }
                    activity.localAdapter = new SearchRemotesAdapter(activity.getApplicationContext(), activity.localRemotes, activity.airProtocolIds);
                    activity.localListView.setAdapter(activity.localAdapter);

                } else {
                    activity.localAdapter.refrash();
                }

                activity.emptyNoticeView.setVisibility(View.GONE);
            } else {
                activity.emptyNoticeView.setVisibility(View.VISIBLE);
            }

            // Precondition: unlike the check above, this line reads localRemotes without a null
            // test, so code 10 requires the list to exist.
            if (activity.localRemotes.size() > 0) {
                activity.localMoreButton.setVisibility(View.VISIBLE);
            } else {
                activity.localMoreButton.setVisibility(View.GONE);
            }

        } else if (msg.what == 11) {
            // A missing or empty list hides the more button and shows the empty notice.
            if (activity.localRemotes == null || activity.localRemotes.size() == 0) {
                activity.localMoreButton.setVisibility(View.GONE);
                activity.emptyNoticeView.setVisibility(View.VISIBLE);
            } else {
                // a partial page means there is nothing more to load
                if (activity.localRemotes.size() % 30 > 0) {
                    // For example, 45 items leaves a remainder of 15, a partial page, so the more
                    // button hides. 60 items leaves 0, and the button stays visible.
                    activity.localMoreButton.setVisibility(View.GONE);
                    activity.emptyNoticeView.setVisibility(View.GONE);

                } else {
                    activity.localMoreButton.setVisibility(View.VISIBLE);
                    activity.emptyNoticeView.setVisibility(View.GONE);
                }
            }
        } else if (msg.what == 12) {

            activity.finishSelect();

        } else if (msg.what == 13) {

            Toast.makeText(activity.getApplicationContext(), R.string.auto_match_test_more_download_failure, Toast.LENGTH_LONG).show();

        } else if (msg.what == 106) {

            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_download_forbidden, Toast.LENGTH_LONG).show();

        } else if (msg.what == 100) {

            // The first cloud page goes through initData and later pages (code 101) through
            // addMore; in both cases a set dataOver flag hides the more button.
            activity.cloudAdapter.initData(activity.cloudRemotes);
            Logger.d("RemotesLibActivity", "handler......MSG_DOWNLOAD_CLOUD_FIRST...isDataOver = " + activity.dataOver);
            if (activity.dataOver) {
                activity.cloudMoreButton.setVisibility(View.GONE);
            } else {
                activity.cloudMoreButton.setVisibility(View.VISIBLE);
            }


            // The delete notice is shown only once, because the application flag is cleared right
            // after showing it, so later first-page loads skip it.
            if (activity.app.isNeedShowDeleteWebRemoteNotice()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(R.string.download_remote_delete_notice);
                builder.setPositiveButton(R.string.public_ok, null);
                builder.create().show();

                activity.app.setNeedShowDeleteWebRemoteNotice(false);
            }

        } else if (msg.what == 101) {

            activity.cloudAdapter.addMore(activity.cloudRemotes);

            if (activity.dataOver) {
                activity.cloudMoreButton.setVisibility(View.GONE);
            } else {
                activity.cloudMoreButton.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 102) {

            Logger.e("RemotesLibActivity", "downLoadHandler...............msg -> DOWNLOADED_REMOTE_OK");
            activity.finishSelect();

        } else if (msg.what == 105) {

            // Codes 105 and 1033 show the same download-error toast.
            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_download_error, 2000).show();

        } else if (msg.what == 1033) {

            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_download_error, 2000).show();

        } else if (msg.what == 1044) {

            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_download_forbidden, 2000).show();

        } else if (msg.what == 110) {

            // msg.obj must hold the String the adapter uses to find the deleted remote; a
            // non-String obj fails the cast.
            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_delete_success, Toast.LENGTH_LONG).show();
            //delete the downloaded remote from adapter
            activity.cloudAdapter.remove((String) msg.obj);

        } else if (msg.what == 111) {

            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_delete_failure, Toast.LENGTH_LONG).show();
        } else if (msg.what == 107) {
            Toast.makeText(activity.getApplicationContext(), R.string.webservice_base_msg_net_trasation_exception, Toast.LENGTH_LONG).show();
        }

    }
}
