/*
 * Closes whichever dialog's button was pressed, acting on the dialog handed to the callback.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final UserBirthdayClickListener dialog;
    DialogDismissClickListener(UserBirthdayClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog passed to the callback is dismissed, so one listener works for any dialog it
        // is attached to.
        dialog.dismiss();
    }
}
