/*
 * Toggles the scene grid between editing and normal mode. Leaving editing restores the edit icon,
 * then disables the edit control if the activity holds one scene or fewer. Entering editing needs
 * more than one valid scene; otherwise the click has no effect.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.sorce.remotel.R;
import com.elnotra.view.SceneGridAdapter;
import com.elnotra.view.SceneGridAdapter.SceneMode;

class SceneEditClickListener implements View.OnClickListener {

    final SceneActivity activity;

    SceneEditClickListener(SceneActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {

        if ( activity.sceneGrid.getAdapter() == null )
            return;

        SceneGridAdapter adapter = (SceneGridAdapter) activity.sceneGrid.getAdapter();
        if ( adapter.getMode() == SceneMode.EDITING ) {
            adapter.setMode(SceneMode.NORMAL);
            activity.editButton.setBackgroundResource(R.drawable.img_edit);

            // A null list counts as too few scenes. The disabled icon replaces the one set just
            // above.
            if ( activity.scenes == null || activity.scenes.size() <= 1 ) {
                activity.rightButtonLayout.setEnabled(false);
                activity.editButton.setBackgroundResource(R.drawable.img_edit_disable);
            }
        } else {
            if ( adapter.getValidSceneCount() > 1 ) {
                adapter.setMode(SceneMode.EDITING);
                activity.editButton.setBackgroundResource(R.drawable.img_ok);
            }
        }
    }
}
