/*
 * Applies a confirmed scene rename. It updates the Scene object and the database, redraws the grid
 * so the tile shows the new name, and sets sceneEdited so the back button later returns to
 * MainActivity.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.ixtetro.icontrol.model.Scene;
import com.elnotra.view.SceneGridAdapter;

class SceneRenameConfirmListener implements DialogInterface.OnClickListener {

    final SceneActivity activity;
    private final Scene scene;
    private final String name;

    SceneRenameConfirmListener(SceneActivity activity, Scene scene, String name){
        this.activity = activity;
        this.scene = scene;
        this.name = name;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        scene.setName(name);
        activity.dataBaseManager.renameScene(scene, name);

        ((SceneGridAdapter) activity.sceneGrid.getAdapter()).notifyDataSetChanged();

        activity.sceneEdited = true;

        dialog.dismiss();
    }
}
