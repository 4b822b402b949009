/*
 * Gives mBackLayout pressed feedback: a dark color while a finger is down, and the list-selection
 * drawable once the finger lifts or the gesture is cancelled.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

import com.sorce.remotel.R;

class AutoMatchTouchListener implements View.OnTouchListener {

    final AutoMatchRemoteActivity activity;

    AutoMatchTouchListener(final AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.mBackLayout.setBackgroundResource(R.color.color_dark_1);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.mBackLayout.setBackgroundResource(R.drawable.listview_seleted);
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
