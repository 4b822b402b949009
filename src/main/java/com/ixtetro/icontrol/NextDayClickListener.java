/*
 * Moves the channel forenotice screen one day forward, keeps dayIndex in range, updates which day
 * buttons are enabled and redraws through initScreen.
 */
package com.ixtetro.icontrol;

import android.view.View;

class NextDayClickListener implements View.OnClickListener {
    final TvForenoticeForChannelGridActivity activity;

    NextDayClickListener(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dayIndex++;
        if (activity.dayIndex < 0) {
            activity.dayIndex = 0;
        } else if (activity.dayIndex >= activity.dates.size()) {
            activity.dayIndex = activity.dates.size();
        }
        // Reaching the last date disables the next button; with 3 dates, going from index 1 to 2
        // disables it.
        if (activity.dayIndex == activity.dates.size() - 1) {
            activity.bottomRightButton.setEnabled(false);
        }
        // Any index past the first re-enables the previous button.
        if (activity.dayIndex > 0) {
            activity.bottomLeftButton.setEnabled(true);
        }
        activity.initScreen();

    }
}
