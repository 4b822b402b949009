/*
 * On each group expansion, collapses every other group index from 0 up to the adapter's group
 * count. For example, with 4 groups and group 2 expanding, groups 0, 1 and 3 are collapsed.
 */
package com.ixtetro.icontrol;

import android.widget.ExpandableListView;

class GroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {
    final DiyStepTwoActivity activity;

    GroupExpandListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onGroupExpand(int i) {
        // keep only the expanded group open
        for(int j = 0; j < activity.keyListAdapter.getGroupCount(); j++)
            if(i != j)
                activity.keyListView.collapseGroup(j);

    }
}
