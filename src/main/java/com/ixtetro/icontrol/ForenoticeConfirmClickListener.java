/*
 * Closes the channel forenotice screen with RESULT_OK when the view is clicked.
 */
package com.ixtetro.icontrol;

import android.view.View;

class ForenoticeConfirmClickListener implements View.OnClickListener {
    final TvForenoticeForChannelGridActivity activity;

    ForenoticeConfirmClickListener(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The result is set before finish so that it reaches the starting activity.
        activity.setResult(TvForenoticeForChannelGridActivity.RESULT_OK);
        activity.finish();

    }
}
