/*
 * Dialog button listener that holds the step-four activity; its onClick body is empty, so a press
 * runs no code here.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DiyStepFourDialogClickListener implements DialogInterface.OnClickListener {

    final DiyStepFourActivity activity;

    DiyStepFourDialogClickListener(DiyStepFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
