/*
 * Handles the round-count checkbox. During a run, toggling it zeroes the saved count, calls
 * showUpdatingDialog and shows the step editors again. Otherwise, unchecking zeroes the count, and
 * checking opens a picker whose buttons settle the final value.
 */
package com.ixtetro.airadvancedset;

import android.view.View;
import android.widget.CompoundButton;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;

class CountCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AIRAdvanceSetActivity activity;

    CountCheckListener(AIRAdvanceSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // the first change event is only consumed to arm the listener
        if (!this.activity.suppressListener) {
            // suppressListener is shared with IntervalCheckListener, so the first event from
            // either checkbox arms both.
            this.activity.suppressListener = true;
        } else {
            if (AppSettings.getInstance().getAirAdvancesetIsoperation()) {

                AppSettings.getInstance().setAirAdvanceSetCount(0);
                this.activity.countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(0));

                this.activity.showUpdatingDialog();
                this.activity.spinnerLayout.setVisibility(View.VISIBLE);
                this.activity.addButton.setVisibility(View.VISIBLE);

            } else if (!flag) {

                this.activity.countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(0));
                AppSettings.getInstance().setAirAdvanceSetCount(0);
            } else {

                // The picker is non-cancelable, so it closes only through its confirm or cancel
                // button; those buttons set or clear the count and may uncheck this box.
                AIRAdvanceSetActivity.CountPickerDialog countpickerdialog = this.activity.new CountPickerDialog(this.activity, R.style.Camera_Select_Dialog);
                countpickerdialog.setCancelable(false);
                countpickerdialog.show();
            }

        }
    }

}
