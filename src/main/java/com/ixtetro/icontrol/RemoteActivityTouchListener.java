/*
 * Touch listener that opens RemoteActivity's popup window, anchored to the touched view, as soon
 * as a finger goes down.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

class RemoteActivityTouchListener implements View.OnTouchListener {
    final RemoteActivity activity;

    RemoteActivityTouchListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showPopWindow(v);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs after the popup opens.
        return false;
    }
}
