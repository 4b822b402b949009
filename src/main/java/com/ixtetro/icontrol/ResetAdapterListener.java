/*
 * Resets modeIndex to -1, dismisses the dialog and notifies the key list adapter so the list
 * redraws from the current key data.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ResetAdapterListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    ResetAdapterListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.modeIndex = -1;
        dialoginterface.dismiss();
        activity.keyListAdapter.notifyDataSetChanged();
    }
}
