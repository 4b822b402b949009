/*
 * Handles taps on the activity's grid by calling showOpBtn on its ForenoticeGridAdapter for the
 * tapped position.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.ForenoticeGridAdapter;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final TvForenoticeGridActivity activity;

    ChannelItemClickListener(TvForenoticeGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        ForenoticeGridAdapter adapter = (ForenoticeGridAdapter) activity.gridView.getAdapter();
        // A tap on the position the adapter already reports as selected is ignored, so repeat taps
        // do not call showOpBtn again.
        if (arg2 != adapter.getSelectedPosition()) {
            adapter.showOpBtn(arg2);
        }
    }
}
