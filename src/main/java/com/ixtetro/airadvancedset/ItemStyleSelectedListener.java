/*
 * Restyles the view a spinner shows for its chosen item: white text for the black theme, black
 * text otherwise, size 18 and centered. The view is cast to TextView, so the spinner's item layout
 * has to be a TextView.
 */
package com.ixtetro.airadvancedset;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sorce.remotel.R;

class ItemStyleSelectedListener implements AdapterView.OnItemSelectedListener {
    final AIRAdvanceSetActivity activity;

    ItemStyleSelectedListener(AIRAdvanceSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        TextView tv = (TextView) view;
        if (this.activity.isBlackTheme) {
            tv.setTextColor(this.activity.getResources().getColor(
                    R.color.white));
        } else {
            tv.setTextColor(this.activity.getResources().getColor(
                    R.color.black));
        }
        tv.setTextSize(18.0f);
        tv.setGravity(Gravity.CENTER);
    }

    /**
     * There is nothing to restyle when the selection clears, so the last styling stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
