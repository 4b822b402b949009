/*
 * Cancels the key-function dialog. It closes that dialog, resets the selection for the current key
 * type and sets a non-negative modeIndex back to -1. When isCreated is true it reshows the
 * received-signal dialog; otherwise it only sets isCreated.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DiyCancelListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    DiyCancelListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.keyFunctionDialog.dismiss();
        activity.resetSelection(activity.keyType);
        if(activity.modeIndex >= 0) {
            activity.modeIndex = -1;
        }
        if(activity.isCreated) {
            activity.receivedDialog.show();
        }
        if(!activity.isCreated) {
            activity.isCreated = true;
        }
    }
}
