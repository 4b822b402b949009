/*
 * Opens the remote library from the machine type screen. It passes along the scene id from the
 * current intent, which is null when that extra was absent.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class SearchButtonListener implements View.OnClickListener {

    final MachineTypeSelectActivity activity;

    SearchButtonListener(MachineTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RemotesLibActivity.class);
        String sceneId = activity.getIntent().getStringExtra("intent_params_scene_id");

        Logger.w("MyDebug", "btn_search..........onClick.............要添加到的场景id = " + sceneId);
        intent.putExtra("intent_params_scene_id", sceneId);
        activity.startActivity(intent);
    }
}
