/*
 * Records the tapped list position and maps it to an on/off state with OpenCloseState.getState.
 * OpenCloseConfirmListener later requires that state to be non-null.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.entity.control.OpenCloseState;

class ItemSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final DiyStepTwoActivity activity;

    ItemSelectListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.selectedPosition = i;
        activity.powerFunction = OpenCloseState.getState(activity.selectedPosition);
    }
}
