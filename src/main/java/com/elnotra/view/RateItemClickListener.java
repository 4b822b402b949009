package com.elnotra.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Every click, including one on the row already selected, resets the states and checks the
 * clicked row's box.
 */
class RateItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCtrRateView rateView;

    RateItemClickListener(SelectCtrRateView selectCtrRateView) {
        rateView = selectCtrRateView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        RateAdapter.RateViewHolder holder = (RateAdapter.RateViewHolder) view.getTag();
        rateView.rateAdapter.refrashChecked(position);
        rateView.rateListView.postInvalidate();
        holder.checkBox.setChecked(true);
        Map<String, Object> map = (Map<String, Object>) rateView.rateAdapter.getItem(position);
        // The selected rate is the row's index stored under "rate". For example, the third row
        // gives 2.
        rateView.selectedRate = ((Integer) (map.get("rate"))).intValue();
    }
}
