/*
 * Clears the selected on/off state and resets modeIndex to -1. Unlike ClearModeListener, it does
 * not dismiss the dialog itself.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ClearOpenCloseListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    ClearOpenCloseListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.powerFunction = null;
        activity.modeIndex = -1;
    }
}
