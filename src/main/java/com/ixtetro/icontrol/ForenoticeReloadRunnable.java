/*
 * Reloads the channel forenotices for the selected day by passing the date at dayIndex and the
 * activity's tvShowPp to loadTvForenotice.
 */
package com.ixtetro.icontrol;

class ForenoticeReloadRunnable implements Runnable {
    final TvForenoticeForChannelGridActivity activity;

    ForenoticeReloadRunnable(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // dayIndex must be a valid index into dates, or List.get throws.
        activity.loadTvForenotice(activity.dates.get(activity.dayIndex), activity.tvShowPp);
    }
}
