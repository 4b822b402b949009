/*
 * Rebuilds the More screen by calling the activity's initScreen when clicked.
 */
package com.ixtetro.icontrol;

import android.view.View;

class MoreActionClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreActionClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.initScreen();

    }
}
