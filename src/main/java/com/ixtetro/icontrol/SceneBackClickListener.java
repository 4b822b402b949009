/*
 * Back button for the scene screen. After any scene edit it starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, clearing activities above an existing instance; otherwise it sets
 * RESULT_OK. The scene activity finishes in both cases.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SceneBackClickListener implements View.OnClickListener {

    final SceneActivity activity;

    SceneBackClickListener(SceneActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.sceneEdited) {
            Intent i = new Intent( activity, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        }else
            activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
