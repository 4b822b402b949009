/*
 * Tints a button's text while it is pressed: brilliant_blue on ACTION_DOWN and lightgray_e9 on
 * ACTION_UP or ACTION_CANCEL. Other actions, such as moves, leave the color alone.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.sorce.remotel.R;

class MachineTypeSearchTouchListener implements android.view.View.OnTouchListener {

    final MachineTypeSelectActivity activity;
    private final Button button;

    MachineTypeSearchTouchListener(MachineTypeSelectActivity activity, Button button) {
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
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }

}
