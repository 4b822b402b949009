/*
 * Cancel button of the comment confirmation notice: it reopens the comment-entry dialog kept in
 * the field, then closes the notice, so the user returns to the rating they entered.
 */
package com.elnotra.util;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;

class CommentCancelListener implements DialogInterface.OnClickListener {
    final CommentConfirmListener parent;

    private final FeatureDialog dialog;

    CommentCancelListener(CommentConfirmListener parent, FeatureDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        this.dialog.show();
        dialog.dismiss();
    }
}
