/*
 * Handles the interval checkbox. During a run, toggling it clears the operation flag and the saved
 * interval, and shows 0 hours and 0 minutes. It then calls showUpdatingDialog and shows the step
 * editors again. Otherwise, unchecking clears the interval, and checking opens the time picker.
 */
package com.ixtetro.airadvancedset;

import android.view.View;
import android.widget.CompoundButton;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;

class IntervalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AIRAdvanceSetActivity activity;

    IntervalCheckListener(AIRAdvanceSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // the first change event is only consumed to arm the listener
        if (!this.activity.suppressListener) {
            // This is the same shared flag as in CountCheckListener, so whichever checkbox fires
            // first arms both.
            this.activity.suppressListener = true;
        } else {
            if (AppSettings.getInstance().getAirAdvancesetIsoperation()) {
                // Clearing the flag lets AddItemClickListener and ItemClickListener accept edits
                // again.
                AppSettings.getInstance().setAirAdvancesetIsoperation(false);
                AppSettings.getInstance().setAirAdvanceSetIntervalTime((long) 0);
                this.activity.intervalHourText.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(0));
                this.activity.intervalMinuteText.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(0));

                this.activity.showUpdatingDialog();
                this.activity.spinnerLayout.setVisibility(View.VISIBLE);
                this.activity.addButton.setVisibility(View.VISIBLE);

            } else if (!flag) {

                this.activity.intervalHourText.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(0));
                this.activity.intervalMinuteText.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(0));
                AppSettings.getInstance().setAirAdvanceSetIntervalTime((long) 0);
            } else {

                // The picker is non-cancelable. Its confirm button saves the time, and its cancel
                // button unchecks this box, which lands in the unchecked branch above.
                AIRAdvanceSetActivity.TimePickerDialog timepickerdialog = this.activity.new TimePickerDialog(this.activity, R.style.Camera_Select_Dialog);
                timepickerdialog.setCancelable(false);
                timepickerdialog.show();
            }

        }
    }

}
