/*
 * Touch listener that turns the button's text brilliant blue on ACTION_DOWN and light gray on
 * ACTION_UP or ACTION_CANCEL.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.sorce.remotel.R;

class ButtonPressTintListener implements View.OnTouchListener {
    private final Button button;
    final RemoteActivity activity;

    ButtonPressTintListener(RemoteActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setTextColor(activity.getResources().getColor(R.color.brilliant_blue));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            button.setTextColor(activity.getResources().getColor(R.color.lightgray_e9));
        }
        // The event is not consumed, so clicks on the button still reach its click listener.
        return false;
    }
}
