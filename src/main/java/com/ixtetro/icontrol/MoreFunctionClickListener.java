/*
 * Starts the activity's version check when clicked.
 */
package com.ixtetro.icontrol;

import android.view.View;

class MoreFunctionClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreFunctionClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.checkVersion();

    }
}
