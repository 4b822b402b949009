/*
 * Handles taps on the scene grid. Items that have no scene or no id are ignored. In editing mode a
 * tap asks to delete the scene. Otherwise the special id opens the remote library, and any other
 * id becomes the displayed scene, with result code 2013 sent back before finishing.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.SceneGridAdapter;
import com.ixtetro.icontrol.model.Scene;

class MachineItemClickListener implements AdapterView.OnItemClickListener {

    final MachineActivity activity;
    private final SceneGridAdapter adapter;

    MachineItemClickListener(MachineActivity activity, SceneGridAdapter adapter) {

        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Scene scene = adapter.getItem(position);

        if (scene == null || scene.getId() == null) {
            return;
        }

        if (adapter.getMode() == SceneGridAdapter.SceneMode.EDITING) {
            activity.confirmDeleteScene(scene);
        } else {
            if (scene.getId().equals("0000000000000000000000000000000")) {
                // 全零id的条目打开遥控器库
                activity.startActivity(new Intent(activity,
                        RemotesLibActivity.class));
            } else {
                // The id is stored before setResult and finish, so it is already set when the
                // result reaches the caller.
                activity.app.setDisplayedSceneId(scene.getId());
                activity.setResult(2013);
                activity.finish();
            }
        }
    }
}
