/*
 * Only sets modeIndex back to -1, the value the other listeners also restore after a key step. The
 * dialog is not dismissed here.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ResetStateListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    ResetStateListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.modeIndex = -1;
    }
}
