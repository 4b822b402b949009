/*
 * Handles the submit button of the comment-entry dialog. It closes that dialog, reads the rating
 * and reason from its view, and shows a notice in the remote's style asking the user to confirm.
 * The notice's OK button sends the comment through CommentSubmitListener. Its cancel button
 * reopens the entry dialog through CommentCancelListener.
 */
package com.elnotra.util;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.view.CommentControllerDialogView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;

class CommentConfirmListener implements DialogInterface.OnClickListener {
    final RemoteMenuHandler owner;

    private final FeatureDialog dialog;
    private final CommentControllerDialogView view;
    private final Remote remote;
    private final RemoteStyle style;

    CommentConfirmListener(RemoteMenuHandler owner, FeatureDialog dialog, CommentControllerDialogView view, Remote remote, RemoteStyle style) {
        this.owner = owner;
        this.dialog = dialog;
        this.view = view;
        this.remote = remote;
        this.style = style;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The entry dialog is dismissed but kept, so CommentCancelListener can show it again with
        // its view unchanged.
        this.dialog.dismiss();

        boolean goodOrBad = view.getGoodOrBad();
        String reason = view.getBadReason();
        final String remoteId = remote.getId();

        FeatureDialog.Builder builder = new FeatureDialog.Builder(owner.context, style);
        builder.setTitle(R.string.public_dialog_tittle_notice);
        // A true rating selects the good-comment notice text, false the bad one.
        if (goodOrBad) {
            builder.setMessage(R.string.ControllerActivity_notice_comment_good);
        } else {
            builder.setMessage(R.string.ControllerActivity_notice_comment_bad);
        }

        // The notice is created before its buttons are set, the same order RemoteMenuHandler uses.
        // The submit listener keeps d so it can close the notice.
        final FeatureDialog d = builder.create();

        builder.setPositiveButton(R.string.public_ok, new CommentSubmitListener(this, d, remoteId, goodOrBad, reason, style));

        builder.setNegativeButton(R.string.public_cancel, new CommentCancelListener(this, this.dialog));

        d.show();

    }
}
