/*
 * Confirms deletion of one scene. It removes the scene from the database and the remote state
 * manager's list, and sends the show-default-scene broadcast with false. It then updates the grid.
 * When one valid scene or fewer remains, edit mode ends and the edit control is disabled, matching
 * SceneEditClickListener, which enters editing only with more than one.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.sorce.remotel.R;
import com.elnotra.view.SceneGridAdapter;
import com.elnotra.view.SceneGridAdapter.SceneMode;
import com.ixtetro.icontrol.model.Scene;

class SceneDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final SceneActivity activity;
    private final Scene scene;

    SceneDeleteConfirmListener(SceneActivity activity, Scene scene){
        this.activity = activity;
        this.scene = scene;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.dataBaseManager.deleteScene(scene);
        activity.remoteStateManager.getScenes().remove(scene);

        activity.sendShowDefaultSceneBroadcast(false);

        if ( activity.sceneGrid.getAdapter() != null ) {
            SceneGridAdapter adapter = (SceneGridAdapter) activity.sceneGrid.getAdapter();
            adapter.delete(scene);

            // Going from 3 valid scenes to 2 keeps editing and just redraws. Going from 2 to 1
            // switches to NORMAL and greys out the edit button.
            if ( adapter.getValidSceneCount() > 1 )
                adapter.notifyDataSetChanged();
            else {
                adapter.setMode(SceneMode.NORMAL);
                activity.rightButtonLayout.setEnabled(false);
                activity.editButton.setBackgroundResource(R.drawable.img_edit_disable);
            }

            // sceneEdited makes SceneBackClickListener return to MainActivity instead of only
            // setting RESULT_OK.
            activity.sceneEdited = true;
        }

        dialog.dismiss();
    }
}
