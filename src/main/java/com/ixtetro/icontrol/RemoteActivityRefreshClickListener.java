/*
 * Click listener that asks RemoteActivity to share its screen, the same call the go-market share
 * button makes.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RemoteActivityRefreshClickListener implements View.OnClickListener {
    final RemoteActivity activity;

    RemoteActivityRefreshClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreen();
    }
}
