/*
 * Dismisses the dialog and clears the chosen air-conditioner mode, the temperature and the mode
 * index. Both numbers go back to -1, the same value other listeners restore.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ClearModeListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    ClearModeListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.modeFunction = null;
        activity.tempValue = -1;
        activity.modeIndex = -1;
    }
}
