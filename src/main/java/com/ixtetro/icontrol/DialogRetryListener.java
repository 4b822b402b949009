/*
 * Reshows the received-signal dialog only when isCreated is already true. When the flag is false,
 * it just sets it, so the dialog appears from the next click on. In both cases modeIndex returns
 * to -1.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DialogRetryListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    DialogRetryListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if(activity.isCreated)
            activity.receivedDialog.show();
        if(!activity.isCreated)
            activity.isCreated = true;
        activity.modeIndex = -1;
    }
}
