/*
 * Gives the account row a pressed look while it is being touched. On DOWN the label, the arrow
 * icon and the account text turn light blue and the icon switches to its clicked drawable; UP or
 * CANCEL restores white, the plain icon and grey-blue.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class MoreAccountTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    MoreAccountTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both views are looked up inside the account layout on each touch event.
        TextView txtview = (TextView) activity.layoutMyAccount.findViewById(R.id.txtview_more_my_account_flag);
        ImageView imgv = (ImageView) activity.layoutMyAccount.findViewById(R.id.imgview_more_go_into);

        // Any other action, such as MOVE, leaves the current colours as they are.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txtview.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
            activity.txtAccountInfo.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            txtview.setTextColor(MoreActivity.COLOR_WHITE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
            activity.txtAccountInfo.setTextColor(MoreActivity.COLOR_GREY_BLUE);
        }
        // Returning false leaves the event unconsumed, so the row's click listener still fires.
        return false;

    }
}
