/*
 * Opens or closes the activity's sliding menu on each click, flipping its current state.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final TvForenoticeGridActivity activity;

    ToggleClickListener(TvForenoticeGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.slidingMenu.toggle();
    }
}
