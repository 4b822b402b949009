/*
 * Gives MachineActivity a dialog button handler whose click runs no code at all.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class MachineNoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final MachineActivity activity;

    MachineNoOpDialogListener(MachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
