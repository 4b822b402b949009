/*
 * Opens the machine-type selection screen and passes the current scene's id as an extra. Any
 * running instance of that screen is finished and its static reference cleared first, so the old
 * one does not stay open under the new one.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class MachineTypeSelectClickListener implements View.OnClickListener {
    final RemoteActivity activity;

    MachineTypeSelectClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, MachineTypeSelectActivity.class);
        intent.putExtra("intent_params_scene_id", activity.currentScene.getId());
        if (MachineTypeSelectActivity.instance != null) {
            MachineTypeSelectActivity.instance.finish();
            MachineTypeSelectActivity.instance = null;
        }
        activity.startActivity(intent);

    }
}
