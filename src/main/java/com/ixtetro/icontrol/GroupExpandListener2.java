/*
 * Keeps at most one group of the scene list expanded: when a group opens, every other group is
 * collapsed.
 */
package com.ixtetro.icontrol;

import android.widget.ExpandableListView;

class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener{

    final SyncMessageHandler handler;
    
    GroupExpandListener2(SyncMessageHandler handler){
        this.handler = handler;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The group count is read from the current adapter on each expand, so it follows adapter
        // replacements.
        for (int i = 0; i < handler.activity.syncAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                handler.activity.sceneSettingsList.collapseGroup(i);
            }
        }
    }
}
