/*
 * OK button of the comment-failure notice from CommentResultHandler; clicking only dismisses the
 * notice and offers no retry.
 */
package com.elnotra.util;

import android.content.DialogInterface;

class CommentFailureDialogListener implements DialogInterface.OnClickListener {
    final CommentResultHandler handler;

    CommentFailureDialogListener(CommentResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
