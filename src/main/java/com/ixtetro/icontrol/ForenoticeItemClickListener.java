/*
 * Handles taps on the channel forenotice grid by calling showOpBtn on its TvForenoticeAdapter for
 * the tapped position.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.TvForenoticeAdapter;

class ForenoticeItemClickListener implements AdapterView.OnItemClickListener {
    final TvForenoticeForChannelGridActivity activity;

    ForenoticeItemClickListener(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arrg3) {
        TvForenoticeAdapter adp = (TvForenoticeAdapter) activity.gridView.getAdapter();
        // A tap on the position that the adapter already reports as selected does nothing.
        if (adp.getSelectedPosition() != position && adp != null) {
            adp.showOpBtn(position);
        }
    }
}
