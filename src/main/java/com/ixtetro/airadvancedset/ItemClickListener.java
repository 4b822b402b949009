/*
 * When no run is active, a tap on a step row marks it as the adapter's selected item and toggles
 * that row's delete label between shown and gone.
 */
package com.ixtetro.airadvancedset;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AIRAdvanceSetActivity activity;

    ItemClickListener(AIRAdvanceSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int local, long l) {
        if (!AppSettings.getInstance().getAirAdvancesetIsoperation()) {
            this.activity.stateAdapter.setSelectListItem(local);
            this.activity.stateAdapter.notifyDataSetChanged();
            // The label is looked up inside the tapped row view, so only that row's label changes.
            TextView textview = (TextView) view.findViewById(R.id.air_advamce_item_delete);
            if (textview.getVisibility() == View.VISIBLE) {
                textview.setVisibility(View.GONE);
            } else {
                textview.setVisibility(View.VISIBLE);
            }

        }
    }

}
