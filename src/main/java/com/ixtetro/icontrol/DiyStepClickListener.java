/*
 * Opens the first step of the custom-device flow and passes on the scene id that the machine-type
 * screen was started with.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class DiyStepClickListener implements View.OnClickListener {
    final MachineTypeSelectActivity activity;
    DiyStepClickListener(MachineTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DiyStepOneActivity.class);
        // Read from the intent that launched the host activity; if that extra is absent this is
        // null and a null extra is forwarded, so the next screen must handle a missing scene id.
        String sceneId = activity.getIntent().getStringExtra("intent_params_scene_id");
        Logger.w("MyDebug","btn_diy..........onClick.............要添加到的场景id = "+sceneId);
        intent.putExtra("intent_params_scene_id",sceneId);
        activity.startActivity(intent);
    }
}
