/*
 * Cancel action of the birthday dialog: it closes the dialog without changing the stored birthday
 * or the birthday view.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RegisterBirthdayCancelListener implements DialogInterface.OnClickListener {
    final RegisterBirthdayClickListener owner;

    RegisterBirthdayCancelListener(RegisterBirthdayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
