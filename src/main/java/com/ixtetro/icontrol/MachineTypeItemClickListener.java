/*
 * Opens brand selection for the tapped machine type. It forwards, unchanged, the scene id that the
 * select activity was started with. It also adds the launch type given at construction and the
 * type's value. A null item from the adapter is ignored.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.MachineTypeGridAdapter;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.util.Logger;

class MachineTypeItemClickListener implements AdapterView.OnItemClickListener {
    final MachineTypeSelectActivity activity;
    private final MachineTypeGridAdapter adapter;
    private final int launchType;

    MachineTypeItemClickListener(MachineTypeSelectActivity activity, MachineTypeGridAdapter adapter, int launchType) {

        this.activity = activity;
        this.adapter = adapter;
        this.launchType = launchType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MachineType machineType = adapter.getItem(position);
        if (machineType != null) {
            Intent intent = new Intent(activity, BrandSelectActivity.class);
            // getStringExtra gives null when the starting intent lacks this extra, and that null
            // is forwarded as is.
            String sceneId = activity.getIntent().getStringExtra("intent_params_scene_id");

            Logger.d("MyDebug", "gridview_machine_type..........onItemClick.............要添加到的场景id = " + sceneId);
            intent.putExtra("intent_bundle_key_lounch_type", launchType);
            intent.putExtra("intent_params_scene_id", sceneId);

            intent.putExtra("intent_params_machine_type", machineType.value());
            activity.startActivity(intent);
        }

    }
}
