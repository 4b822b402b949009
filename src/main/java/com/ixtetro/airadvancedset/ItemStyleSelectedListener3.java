/*
 * Styles the chosen item's view of a spinner to match the theme: white text if isBlackTheme,
 * otherwise black, at size 18 and centered. Because the view is cast to TextView, the spinner's
 * item layout must be one.
 */
package com.ixtetro.airadvancedset;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sorce.remotel.R;

class ItemStyleSelectedListener3 implements AdapterView.OnItemSelectedListener {
    final AIRAdvanceSetActivity activity;

    ItemStyleSelectedListener3(AIRAdvanceSetActivity activity) {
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
