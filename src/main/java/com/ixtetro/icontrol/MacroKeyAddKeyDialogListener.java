/*
 * Handles the confirm button of the macro-key picker dialog by appending the chosen key to the
 * activity's key list and closing the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.view.View;

import com.ixtetro.icontrol.model.RemoteKey;

class MacroKeyAddKeyDialogListener implements DialogInterface.OnClickListener {
    final MacroKeySettingActivity activity;
    MacroKeyAddKeyDialogListener(MacroKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Takes whatever key the dialog view reports as selected at the moment of confirmation.
        RemoteKey remoteKey = activity.macroKeyDialogView.getSelectedKey();
        // Hides the empty-list notice before the key is added.
        activity.emptyNotice.setVisibility(View.GONE);
        activity.keyAdapter.addKey(remoteKey);

        // Cancel closes the dialog once the key has been handed to the adapter.
        dialog.cancel();
    }
}
