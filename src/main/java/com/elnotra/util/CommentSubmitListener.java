/*
 * OK button of the comment confirmation notice. It shows the shared waiting dialog, then sends the
 * remote id, rating and reason through GeneralService. The CommentResultCallback it passes reports
 * the result back to RemoteMenuHandler's handler.
 */
package com.elnotra.util;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.net.GeneralService;

class CommentSubmitListener implements DialogInterface.OnClickListener {

    final CommentConfirmListener parent;

    private final FeatureDialog dialog;
    private final String remoteId;
    private final boolean goodOrBad;
    private final String reason;
    private final RemoteStyle style;

    CommentSubmitListener(CommentConfirmListener parent, FeatureDialog dialog, String remoteId, boolean goodOrBad, String reason, RemoteStyle style) {
        this.parent = parent;
        this.dialog = dialog;
        this.remoteId = remoteId;
        this.goodOrBad = goodOrBad;
        this.reason = reason;
        this.style = style;
    }

    @Override
    public void onClick(DialogInterface dialogD, int which) {

        GeneralService gservice = GeneralService.getInstance(parent.owner.context);
        // The waiting dialog is created once per RemoteMenuHandler and reused by later comments,
        // so it keeps the prompt set the first time.
        if (parent.owner.progressDialog == null) {
            parent.owner.progressDialog = parent.owner.createWaitingDialog(parent.owner.context.getString(R.string.ControllerActivity_notice_commenting));
        }
        // The confirmation notice is closed before the waiting dialog appears.
        // CommentResultHandler closes the waiting dialog when the result arrives.
        dialog.dismiss();
        parent.owner.progressDialog.show();

        // The style is passed on so the result notice matches the remote's skin.
        gservice.comment(remoteId, goodOrBad, reason, new CommentResultCallback(this, style));

        dialogD.dismiss();
    }
}
