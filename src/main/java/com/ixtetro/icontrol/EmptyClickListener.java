/*
 * Dialog button handler whose onClick is empty, so clicking it changes nothing in the activity it
 * holds.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class EmptyClickListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    EmptyClickListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
