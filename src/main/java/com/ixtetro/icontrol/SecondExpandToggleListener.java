/*
 * Toggles the scene settings list between shown and hidden, with the arrow icon following.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.sorce.remotel.R;

class SecondExpandToggleListener implements View.OnClickListener{
    final SceneRemoteSettingSyncActivity activity;
    
    SecondExpandToggleListener(SceneRemoteSettingSyncActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // The channelSettingExpanded flag, not the view's visibility, picks the branch for this
        // scene list, so flag and visibility must stay in agreement.
        if(activity.channelSettingExpanded){
            activity.sceneSettingsList.setVisibility(View.GONE);
            activity.channelSettingExpanded=false;
            activity.sceneExpandTag.setImageResource(R.drawable.img_btn_group_arrow_right);
        }else{
            activity.sceneSettingsList.setVisibility(View.VISIBLE);
            activity.channelSettingExpanded=true;
            activity.sceneExpandTag.setImageResource(R.drawable.img_btn_group_arrow_down);
        }
    }
}
