/*
 * Handles a tap on a scene tile according to the grid's mode. In editing it asks to confirm
 * deleting the scene, and in pushing it toggles the scene's selection. In normal mode it either
 * opens AddSceneActivity or makes the scene the displayed one and finishes with result code 2013.
 * Tiles with no scene or no id are ignored.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.elnotra.view.SceneGridAdapter;
import com.elnotra.view.SceneGridAdapter.SceneMode;
import com.ixtetro.icontrol.model.Scene;

class SceneItemClickListener implements AdapterView.OnItemClickListener {

    final SceneActivity activity;

    private final SceneGridAdapter adapter;


    SceneItemClickListener(SceneActivity activity, SceneGridAdapter adapter){
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Scene scene = adapter.getItem(position);
        if ( scene == null || scene.getId() == null )
            return;

        if ( adapter.getMode() ==  SceneMode.EDITING ) {
            // Delete scene
            activity.confirmDeleteScene(scene);
        } else if ( adapter.getMode() ==  SceneMode.PUSHING ) {

            // At most 4 scenes can be selected. A tap that would select a fifth is undone and
            // shows the limit notice; a selected scene can always be unselected.
            adapter.refrashSelect(scene.getId());
            // The count is checked after toggling, so the second refrashSelect with the same id
            // reverts the first. With 4 already selected, tapping a fifth briefly gives 5 and ends
            // back at 4.
            if ( adapter.getSelectedCount() > 4 ) {
                adapter.refrashSelect(scene.getId());
                Toast.makeText(activity.getApplicationContext(), R.string.tcl_push_notice_max, Toast.LENGTH_SHORT).show();
            }

        } else {
            // Tiles carrying this fixed id open AddSceneActivity instead of being displayed;
            // SceneItemLongClickListener excludes the same id from renaming.
            if ( scene.getId().equals("0000000000000000000000000000000") ) {
                Intent i = new Intent(activity, AddSceneActivity.class);
                activity.startActivity(i);
            } else {
                // The chosen id is stored on the application before finishing, so the caller can
                // read it when it receives result 2013.
                activity.app.setDisplayedSceneId(scene.getId());
                activity.setResult(2013);
                activity.finish();
            }
        }
    }
}
