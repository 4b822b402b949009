/*
 * Closes the time picker and unchecks the interval checkbox; once armed, IntervalCheckListener
 * then clears the saved interval and the shown time.
 */
package com.ixtetro.airadvancedset;

import android.view.View;

class IntervalDialogCancelListener implements View.OnClickListener {
    final AIRAdvanceSetActivity.TimePickerDialog dialog;

    IntervalDialogCancelListener(AIRAdvanceSetActivity.TimePickerDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        dialog.activity.intervalCheckBox.setChecked(false);
    }

}
