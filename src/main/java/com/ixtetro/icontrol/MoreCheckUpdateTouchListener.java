/*
 * Gives the check-update row a pressed look during a touch. On DOWN the label, the arrow icon and
 * the version text turn light blue and the icon uses its clicked drawable; UP or CANCEL puts back
 * white, the plain icon and grey-blue.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class MoreCheckUpdateTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    MoreCheckUpdateTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The label and icon are found inside the check-update layout on every touch event.
        TextView txtview = (TextView) activity.layoutCheckUpdate.findViewById(R.id.txtview_more_check_update);
        ImageView imgv = (ImageView) activity.layoutCheckUpdate.findViewById(R.id.imgview_more_go_into);

        // Other actions, such as MOVE, change no colours.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txtview.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
            activity.txtVersion.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            txtview.setTextColor(MoreActivity.COLOR_WHITE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
            activity.txtVersion.setTextColor(MoreActivity.COLOR_GREY_BLUE);
        }
        // False lets the event reach the row's click handling as well.
        return false;

    }
}
