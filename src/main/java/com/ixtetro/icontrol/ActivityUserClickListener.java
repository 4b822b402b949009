/*
 * Forwards a view click to the held ActivityUser's submitEdit, so the clicked view itself plays no
 * part.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ActivityUserClickListener implements android.view.View.OnClickListener {
    final ActivityUser activity;

    ActivityUserClickListener(ActivityUser activityuser) {
        super();
        activity = activityuser;
    }

    @Override
    public void onClick(View view) {
        activity.submitEdit();
    }
}
