/*
 * OK button of the notice CommentResultHandler shows for message what 3; clicking only dismisses
 * it.
 */
package com.elnotra.util;

import android.content.DialogInterface;

class CommentNotExistDialogListener implements DialogInterface.OnClickListener {
    final CommentResultHandler handler;

    CommentNotExistDialogListener(CommentResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
