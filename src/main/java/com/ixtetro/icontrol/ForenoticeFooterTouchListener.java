/*
 * Gives the bottom-left layout of the channel forenotice screen a pressed look. It turns dark
 * while a finger is down and goes back to the listview_seleted drawable on lift or cancel.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

import com.sorce.remotel.R;

class ForenoticeFooterTouchListener implements View.OnTouchListener {
    final TvForenoticeForChannelGridActivity activity;

    ForenoticeFooterTouchListener(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.bottomLeftLayout.setBackgroundResource(R.color.color_dark_1);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.bottomLeftLayout.setBackgroundResource(R.drawable.listview_seleted);
        }
        // Returning false leaves the event unconsumed, so the view still receives its click after
        // the highlight changes.
        return false;
    }
}
