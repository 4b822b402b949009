/*
 * Push button for the scene grid, working in two presses. The first switches the grid into PUSHING
 * mode, where taps select scenes, and shows the ready label. The second sends the selected scenes
 * through activity.pushScenes and returns to NORMAL mode. If the IrDAManager accessory is
 * unavailable, it shows a notice and stays in PUSHING mode.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.elnotra.view.SceneGridAdapter;
import com.elnotra.view.SceneGridAdapter.SceneMode;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.irda.accessory.IrDAManager;

import java.util.List;

class ScenePushClickListener implements View.OnClickListener {

    final SceneActivity activity;

    ScenePushClickListener(SceneActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        // instanceof is also false for a null adapter, so clicks before the grid is populated do
        // nothing.
        if ( activity.sceneGrid.getAdapter() instanceof SceneGridAdapter ) {

            SceneGridAdapter adapter = (SceneGridAdapter) activity.sceneGrid.getAdapter();
            if ( adapter.getMode() == SceneGridAdapter.SceneMode.PUSHING ) {

                if ( !IrDAManager.getManager(activity.getApplicationContext()).isAccessoryAvailable() )
                    Toast.makeText(activity. getApplicationContext(), R.string.tcl_push_service_not_bind, Toast.LENGTH_SHORT).show();
                else {
                    List<Scene> selectedScenes = adapter.getSelectedScenes();
                    activity.pushScenes(selectedScenes);
                    adapter.setMode(SceneMode.NORMAL);
                    activity.pushButton.setText(R.string.tcl_push_txt_syn_rooms);
                }

            } else {
                adapter.setMode(SceneMode.PUSHING);
                activity.pushButton.setText(R.string.tcl_push_txt_syn_rooms_ready);
            }
        }
    }
}
