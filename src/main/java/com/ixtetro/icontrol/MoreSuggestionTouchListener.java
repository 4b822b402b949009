/*
 * Gives the suggestion row a pressed look: on DOWN its label turns light blue with the clicked
 * arrow, and on UP or CANCEL it goes back to white with the plain arrow.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class MoreSuggestionTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    MoreSuggestionTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Views are looked up in the suggestion layout on each touch event.
        TextView txtview = (TextView) activity.layoutSuggestion.findViewById(R.id.txtview_more_suggestion);
        ImageView imgv = (ImageView) activity.layoutSuggestion.findViewById(R.id.imgview_more_go_into);

        // Only DOWN, UP and CANCEL change the look; MOVE does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txtview.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            txtview.setTextColor(MoreActivity.COLOR_WHITE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
        }
        // False lets the row's click listener still receive the tap.
        return false;

    }
}
