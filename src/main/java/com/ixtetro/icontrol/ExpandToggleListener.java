/*
 * Toggles the channel settings list between shown and hidden, swapping the arrow icon to match.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.sorce.remotel.R;

class ExpandToggleListener implements View.OnClickListener{

    final SceneRemoteSettingSyncActivity activity;
    
    ExpandToggleListener(SceneRemoteSettingSyncActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // The sceneSettingExpanded flag, not the view's visibility, picks the branch for this
        // channel list, so flag and visibility must be kept in agreement.
        if(activity.sceneSettingExpanded){
            activity.channelSettingsListView.setVisibility(View.GONE);
            activity.sceneSettingExpanded=false;
            activity.channelExpandTag.setImageResource(R.drawable.img_btn_group_arrow_right);
        }else{
            activity.channelSettingsListView.setVisibility(View.VISIBLE);
            activity.sceneSettingExpanded=true;
            activity.channelExpandTag.setImageResource(R.drawable.img_btn_group_arrow_down);
        }
    }

}
