/*
 * When a touch on its view ends or is cancelled, stops the activity's matcher, but only if one
 * exists and its running flag is false; otherwise it only logs.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class MatchPauseTouchListener implements View.OnTouchListener {

    final AutoMatchRemoteActivity activity;

    MatchPauseTouchListener(AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.autoMatcher != null && !activity.autoMatcher.running) {
                Logger.e("AutoMatchControllerHandler", "#########################暂停匹配 <=====");
                activity.autoMatcher.stopMatch();
            } else {
                Logger.e("AutoMatchControllerHandler", "#########################已经暂停匹配 <=====");
            }
        }
        // Returning false lets the view keep handling the same touch, including its click and
        // long-click callbacks.
        return false;
    }
}
