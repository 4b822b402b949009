/*
 * Long-pressing a scene tile opens the rename dialog with the scene and its icon bitmap. Tiles
 * without a scene or id are skipped, as is the tile with the fixed id that normal taps send to
 * AddSceneActivity.
 */
package com.ixtetro.icontrol;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.SceneGridAdapter;
import com.ixtetro.icontrol.model.Scene;

class SceneItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SceneActivity activity;

    private final SceneGridAdapter adapter;


    SceneItemLongClickListener(SceneActivity activity, SceneGridAdapter adapter){
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        Scene scene = adapter.getItem(position);
        if (scene != null && scene.getId() != null
                && !scene.getId().equals("0000000000000000000000000000000")) {

            Bitmap iconBmp = adapter.getSceneImg(position);
            activity.showRenameScene(scene, iconBmp);

        }

        // Returning false does not mark the long press handled, so the item's click listener can
        // still fire when the finger lifts.
        return false;
    }
}
