/*
 * Gives the sync-settings row a pressed look: on DOWN its label turns light blue with the clicked
 * arrow, and on UP or CANCEL white and the plain arrow return.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class MoreSyncSettingsTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    MoreSyncSettingsTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both views are found inside the sync-settings layout on each event.
        TextView txtview = (TextView) activity.layoutSyncSettings.findViewById(R.id.txtview_more_sync_settings);
        ImageView imgv = (ImageView) activity.layoutSyncSettings.findViewById(R.id.imgview_more_go_into);

        // Other actions, such as MOVE, leave the colours as they are.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txtview.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            txtview.setTextColor(MoreActivity.COLOR_WHITE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
        }
        // Returning false keeps the tap available to the row's click listener.
        return false;

    }
}
