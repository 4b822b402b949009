/*
 * Recolors a caller-chosen label and swaps the arrow icon while a row is pressed, giving the
 * pressed look on DOWN and restoring it on UP or CANCEL. Unlike the other row listeners, it has no
 * secondary value text to recolor.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

/**
 * The caller supplies the label to recolor, but the arrow icon is always looked up in
 * layoutIxtetroNotice.
 */
class MoreGoIntoTouchListener implements View.OnTouchListener {
    final MoreActivity activity;
    /**
     * The label to recolor, fixed when the listener is created.
     */
    private final TextView textView;

    MoreGoIntoTouchListener(MoreActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The icon is looked up again on every event rather than held in a field.
        ImageView imgv = (ImageView) activity.layoutIxtetroNotice.findViewById(R.id.imgview_more_go_into);

        // Light blue and the clicked icon on DOWN; MOVE events change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            textView.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            textView.setTextColor(MoreActivity.COLOR_WHITE);
            imgv.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
        }
        // False keeps the touch unconsumed so the row's click listener still receives it.
        return false;

    }
}
