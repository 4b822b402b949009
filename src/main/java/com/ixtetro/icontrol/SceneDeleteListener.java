/*
 * Deletes a scene after confirmation: it is removed from the database, then from the state
 * manager's scene list, and the grid is refreshed before the dialog closes.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.ixtetro.icontrol.model.Scene;

class SceneDeleteListener implements android.content.DialogInterface.OnClickListener {

    final MachineActivity activity;
    private final Scene scene;

    SceneDeleteListener(MachineActivity activity, Scene scene) {

        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dataBaseManager.deleteScene(scene);
        // List remove relies on Scene equality to find the entry; if no element matches, the list
        // is left unchanged.
        activity.remoteStateManager.getScenes().remove(scene);
        activity.refreshScenes(false);

        activity.sceneGrid.getAdapter();

        dialog.dismiss();
    }

}
