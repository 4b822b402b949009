/*
 * Moves the channel forenotice screen one day back, clamps dayIndex into the range 0 to
 * dates.size()-1, sets the day buttons' enabled state and redraws through initScreen.
 */
package com.ixtetro.icontrol;

import android.view.View;

class PreviousDayClickListener implements View.OnClickListener {
    final TvForenoticeForChannelGridActivity activity;

    PreviousDayClickListener(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dayIndex--;
        if (activity.dayIndex < 0) {
            activity.dayIndex = 0;
        } else if (activity.dayIndex >= activity.dates.size()) {
            activity.dayIndex = activity.dates.size() - 1;
        }

        // At the first date the previous button is disabled.
        if (activity.dayIndex == 0) {
            activity.bottomLeftButton.setEnabled(false);
        }
        // Any index before the last date re-enables the next button; with 3 dates, going from
        // index 2 to 1 enables it.
        if (activity.dayIndex < activity.dates.size() - 1) {
            activity.bottomRightButton.setEnabled(true);
        }

        activity.initScreen();

    }
}
