/*
 * Negative button of the upload confirmation dialog built by the remote options menu. It only
 * dismisses the dialog, so nothing is uploaded.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final RemoteOptionsItemClickListener owner;

    DialogDismissListener(RemoteOptionsItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
