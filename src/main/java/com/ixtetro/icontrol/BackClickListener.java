/*
 * Back button handler: broadcasts which scene to show next, then finishes the sync activity.
 */
package com.ixtetro.icontrol;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SceneRemoteSettingSyncActivity activity;
    
    BackClickListener(SceneRemoteSettingSyncActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // A missing extra defaults to 201, so only an explicit 101 selects the about page.
        if(activity.getIntent().getIntExtra("intent_params_key_where_from", 201)==101){
            activity.sendShowSceneBroadcast(MainActivity.aboutPageId);
        }else{
            activity.sendShowSceneBroadcast(0);
        }
        
        activity.finish();
    }

}
