/*
 * OK button of the comment-success notice from CommentResultHandler; clicking only dismisses that
 * notice.
 */
package com.elnotra.util;

import android.content.DialogInterface;

class CommentSuccessDialogListener implements DialogInterface.OnClickListener {

    final CommentResultHandler handler;

    CommentSuccessDialogListener(CommentResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
