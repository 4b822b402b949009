/*
 * Cancel button of the comment-entry dialog built in RemoteMenuHandler.comment; it dismisses that
 * dialog and sends nothing.
 */
package com.elnotra.util;

import android.content.DialogInterface;

class CommentDismissListener implements DialogInterface.OnClickListener {

    final RemoteMenuHandler owner;

    CommentDismissListener(RemoteMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
