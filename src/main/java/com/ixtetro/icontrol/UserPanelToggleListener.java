/*
 * Each click flips the remote income list between VISIBLE and GONE. Any state other than VISIBLE,
 * including INVISIBLE, becomes VISIBLE.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserPanelToggleListener implements View.OnClickListener {

    final ActivityUser activity;

    UserPanelToggleListener(ActivityUser activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.remoteIncomeList.getVisibility() == View.VISIBLE) {
            activity.remoteIncomeList.setVisibility(View.GONE);
        } else {
            activity.remoteIncomeList.setVisibility(View.VISIBLE);
        }
    }
}
