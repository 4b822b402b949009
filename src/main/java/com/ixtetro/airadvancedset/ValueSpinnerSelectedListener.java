/*
 * Styles the spinner's shown item like the other item-style listeners, then swaps the value
 * spinner for a button by position. For positions 0, 3 and 4, the button shows the spinner's
 * selected text and the spinner is hidden. Any other position shows the spinner and hides the
 * button.
 */
package com.ixtetro.airadvancedset;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.sorce.remotel.R;

class ValueSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final AIRAdvanceSetActivity activity;
    private final Spinner valueSpinner;

    ValueSpinnerSelectedListener(AIRAdvanceSetActivity activity, Spinner spinner) {
        this.activity = activity;
        this.valueSpinner = spinner;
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
        // The button is found in the activity's layout on each selection rather than kept in a
        // field.
        Button tempBtn = (Button) this.activity.findViewById(R.id.air_advanced_add_temp_tdp);
        // for these positions the value spinner is replaced by a fixed button
        if (position == 0 || position == 3 || position == 4) {
            tempBtn.setText(this.valueSpinner.getSelectedItem().toString());
            tempBtn.setTextSize(18.0f);
            valueSpinner.setVisibility(View.GONE);
            tempBtn.setVisibility(View.VISIBLE);
        } else {
            // Positions 1, 2 and 5 onward restore the spinner.
            valueSpinner.setVisibility(View.VISIBLE);
            tempBtn.setVisibility(View.GONE);
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
