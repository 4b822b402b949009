/*
 * Handles a click on TvForenoticeGridActivity. Without a current room config it opens
 * RoomConfigMainActivity if any room configs are stored, or RoomConfigEditActivity if none are.
 * With a config it finds the scene holding the room remote, marks that scene and remote as
 * displayed on the app, and calls sendShowSceneBroadcast.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.Scene;

class RoomConfigClickListener implements View.OnClickListener {
    final TvForenoticeGridActivity activity;

    RoomConfigClickListener(TvForenoticeGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.app.getRoomConfig() == null) {
            Intent intent = null;
            // Whether any room config is stored decides whether the user picks an existing config
            // or creates a first one.
            if (activity.dataBaseManager.getRoomConfigCount() > 0) {
                intent = new Intent(activity, RoomConfigMainActivity.class);
            } else {
                intent = new Intent(activity, RoomConfigEditActivity.class);
            }
            activity.startActivity(intent);
        } else {
            // Scenes and their remotes are searched in order, skipping null scenes, null remotes
            // and remotes with a null id; the first remote whose id equals getRoomRemoteId decides
            // the scene.
            if (activity.remoteStateManager.getScenes() != null) {
                for (Scene scene : activity.remoteStateManager.getScenes()) {
                    if (scene != null && scene.getRemotes() != null) {
                        for (Remote r : scene.getRemotes()) {
                            if (r != null && r.getId() != null && r.getId().equals(activity.app.getRoomRemoteId())) {
                                activity.app.setDisplayedSceneId(scene.getId());
                                activity.app.setDisplayedRemoteId(activity.app.getRoomRemoteId());
                                activity.sendShowSceneBroadcast(0);
                                // Returning stops at the first match; when nothing matches, the
                                // click has no effect.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
