/*
 * Gives the control-orientation row a pressed look: on DOWN its label and the orientation value
 * turn light blue, on UP or CANCEL they return to white and grey-blue. Unlike the other rows, it
 * has no arrow icon to swap.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sorce.remotel.R;

class MoreOrientationTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    MoreOrientationTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The label is found inside the orientation layout on each event.
        TextView txtview = (TextView) activity.layoutCtrOrientation.findViewById(R.id.txtview_more_ctr_orientation);

        // MOVE and other actions leave the colours unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txtview.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            activity.txtUsingOrientation.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            txtview.setTextColor(MoreActivity.COLOR_WHITE);
            activity.txtUsingOrientation.setTextColor(MoreActivity.COLOR_GREY_BLUE);
        }
        // False keeps the event flowing to the row's click handling.
        return false;

    }
}
