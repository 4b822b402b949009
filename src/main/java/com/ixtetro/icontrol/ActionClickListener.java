/*
 * Routes a view click straight to the held DIY step-two activity's startListeningFlow and ignores
 * the clicked view.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {
    final DiyStepTwoActivity activity;

    ActionClickListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(View view) {
        activity.startListeningFlow();
    }
}
