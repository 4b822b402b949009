/*
 * Closes the count picker and unchecks the count checkbox; once armed, CountCheckListener then
 * zeroes the saved count.
 */
package com.ixtetro.airadvancedset;

import android.view.View;

class CountDialogCancelListener implements View.OnClickListener {
    final AIRAdvanceSetActivity.CountPickerDialog dialog;

    CountDialogCancelListener(AIRAdvanceSetActivity.CountPickerDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        dialog.activity.countCheckBox.setChecked(false);
    }

}
