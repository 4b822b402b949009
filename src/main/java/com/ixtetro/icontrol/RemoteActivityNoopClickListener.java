/*
 * Click listener that holds a RemoteActivity but has an empty onClick, so clicks on the view it is
 * set on cause no action.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RemoteActivityNoopClickListener implements View.OnClickListener {
    RemoteActivityNoopClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    final RemoteActivity activity;

    @Override
    public void onClick(View v) {
    }
}
