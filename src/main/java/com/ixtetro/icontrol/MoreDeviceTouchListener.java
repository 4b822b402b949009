/*
 * Gives the device-setting row a pressed look during a touch. On DOWN its label, arrow icon and
 * the in-use device text turn light blue with the clicked icon; UP or CANCEL restores white, the
 * plain icon and grey-blue.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class MoreDeviceTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    MoreDeviceTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Views are looked up in the device layout each time an event arrives.
        TextView txtview = (TextView) activity.layoutSetDevice.findViewById(R.id.txtview_more_set_device);
        ImageView imgv = (ImageView) activity.layoutSetDevice.findViewById(R.id.imgview_more_go_into);

        // Only DOWN, UP and CANCEL change colours; MOVE events keep the pressed look.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txtview.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
            activity.txtUsingDevice.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            txtview.setTextColor(MoreActivity.COLOR_WHITE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
            activity.txtUsingDevice.setTextColor(MoreActivity.COLOR_GREY_BLUE);
        }
        // Not consuming the touch lets the click listener on the same row still run.
        return false;

    }
}
