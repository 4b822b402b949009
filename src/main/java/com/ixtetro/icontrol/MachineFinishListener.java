/*
 * Closes MachineActivity on click, setting RESULT_OK first so that a caller which started it for a
 * result receives that code.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class MachineFinishListener implements View.OnClickListener {

    final MachineActivity activity;

    MachineFinishListener(MachineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
