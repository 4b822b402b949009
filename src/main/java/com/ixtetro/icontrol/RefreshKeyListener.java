/*
 * Button handler that only clears the selection for the activity's current keyType through
 * resetSelection. It neither dismisses the dialog nor touches modeIndex.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RefreshKeyListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    RefreshKeyListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.resetSelection(activity.keyType);
    }
}
