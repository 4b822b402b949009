/*
 * Positive-button listener of the no-device notice shown by NoDeviceNoticeClickListener3; clicking
 * it only dismisses the dialog and changes no state.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class NoDeviceNoticeDismissListener2 implements DialogInterface.OnClickListener {
    final NoDeviceNoticeClickListener3 owner;

    NoDeviceNoticeDismissListener2(NoDeviceNoticeClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
