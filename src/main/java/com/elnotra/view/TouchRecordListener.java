package com.elnotra.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the last touch event on the owner.
 */
class TouchRecordListener implements View.OnTouchListener {

    /**
     * owner
     */
    final CustomKeyAdapter owner;

    TouchRecordListener(CustomKeyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Stores the latest event for MoveKeyClickListener. Returning false lets the click
        // listeners still run.
        owner.lastTouchEvent = motionEvent;
        return false;  //Don't disturb/consume other listeners
    }
}
