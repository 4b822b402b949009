/*
 * Shows the outcome of a comment request on the thread whose looper this handler was created on.
 * Every branch first closes RemoteMenuHandler's shared waiting dialog if it is showing. For what
 * 0, 1, 2 and 3 it builds a notice in the remote's style with one OK button whose listener only
 * dismisses it. For -2 it shows a short no-network toast, and for any other value it does nothing
 * more. Notices appear only while the application reports the screen on, so a result that arrives
 * with the screen off leaves no message.
 */
package com.elnotra.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnotra.entity.FeatureDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

class CommentResultHandler extends Handler {

    private final Context context;
    final RemoteMenuHandler owner;

    CommentResultHandler(RemoteMenuHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 carries the remote style value
        if (msg.what == 0) {   //comment success

            // The null check guards against a result arriving before any waiting dialog was
            // created.
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }

            // RemoteStyle.getStyle turns arg1, filled from style.value() in CommentResultCallback,
            // back into the style.
            FeatureDialog.Builder builder = new FeatureDialog.Builder(context, RemoteStyle.getStyle(msg.arg1));
            builder.setMessage(R.string.ControllerActivity_comment_success);
            builder.setTitle(R.string.public_dialog_tittle_notice);

            builder.setPositiveButton(R.string.public_ok, new CommentSuccessDialogListener(this));
            // With the screen off the notice is skipped, but the waiting dialog has already been
            // closed above.
            if (owner.app.isScreenOn()) {
                builder.create().show();
            }

        } else if (msg.what == 2) {//already comment
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }

            // Same steps as the success branch; only the message text and listener differ.
            FeatureDialog.Builder builder = new FeatureDialog.Builder(context, RemoteStyle.getStyle(msg.arg1));

            builder.setMessage(R.string.ControllerActivity_comment_already_comment);
            builder.setTitle(R.string.public_dialog_tittle_notice);

            builder.setPositiveButton(R.string.public_ok, new CommentAlreadyDialogListener(this));

            if (owner.app.isScreenOn()) {
                builder.create().show();
            }
        } else if (msg.what == 1) {//comment failure
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }

            // Covers what 1, which CommentResultCallback sends for code 10003.
            FeatureDialog.Builder builder = new FeatureDialog.Builder(context, RemoteStyle.getStyle(msg.arg1));

            builder.setMessage(R.string.ControllerActivity_comment_failure);
            builder.setTitle(R.string.public_dialog_tittle_notice);

            builder.setPositiveButton(R.string.public_ok, new CommentFailureDialogListener(this));
            if (owner.app.isScreenOn()) {
                builder.create().show();
            }

        } else if (msg.what == 3) { //controller not exist

            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }

            // Covers what 3, which CommentResultCallback sends for code 30001.
            FeatureDialog.Builder builder = new FeatureDialog.Builder(context, RemoteStyle.getStyle(msg.arg1));
            builder.setMessage(R.string.ControllerActivity_comment_controller_not_exist);
            builder.setTitle(R.string.public_dialog_tittle_notice);
            builder.setPositiveButton(R.string.public_ok, new CommentNotExistDialogListener(this));
            if (owner.app.isScreenOn()) {
                builder.create().show();
            }
        } else if (msg.what == -2) {
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
            // The toast uses owner.context, which is the same context RemoteMenuHandler passed to
            // this handler's constructor.
            Toast.makeText(owner.context, R.string.webservice_base_msg_no_net, Toast.LENGTH_SHORT).show();

        } else {
            // Reached for -1, the value CommentResultCallback sends for any unlisted code. The
            // user sees no message, only the waiting dialog closing.
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        }
    }
}
