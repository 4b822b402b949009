/*
 * OK button of the already-commented notice from CommentResultHandler; clicking only dismisses
 * that notice.
 */
package com.elnotra.util;

import android.content.DialogInterface;

class CommentAlreadyDialogListener implements DialogInterface.OnClickListener {
    final CommentResultHandler handler;

    CommentAlreadyDialogListener(CommentResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
