/*
 * Closes the macro-key picker dialog without changing the activity's key list.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class MacroKeyDialogCancelListener implements DialogInterface.OnClickListener {
    final MacroKeySettingActivity activity;
    MacroKeyDialogCancelListener(MacroKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels only the dialog that was clicked; the host activity's state is left alone.
        dialog.cancel();
    }
}
