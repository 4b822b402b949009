/*
 * Click listener that calls RemoteActivity.toggle, the same action the activity's handler performs
 * for message code 1111113.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RemoteActivityToggleListener implements View.OnClickListener {
    final RemoteActivity activity;

    RemoteActivityToggleListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggle();
    }
}
