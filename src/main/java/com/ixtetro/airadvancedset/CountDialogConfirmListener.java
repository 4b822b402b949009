/*
 * Saves the count wheel's current item as the number of rounds and shows it beside the checkbox.
 */
package com.ixtetro.airadvancedset;

import android.view.View;

import com.elnotra.util.AppSettings;
import com.ixtetro.camera.MyshowView;
import com.ixtetro.icontrol.util.Logger;

class CountDialogConfirmListener implements View.OnClickListener {
    final AIRAdvanceSetActivity.CountPickerDialog dialog;
    private final MyshowView countWheel;

    CountDialogConfirmListener(AIRAdvanceSetActivity.CountPickerDialog dialog, MyshowView countWheel) {
        this.dialog = dialog;
        this.countWheel = countWheel;
    }


    @Override
    public void onClick(View view) {
        // The wheel index is stored as the count itself, so index 3 saves 3 rounds.
        int i = this.countWheel.getCurrentItem();
        dialog.activity.countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(i));
        Logger.e(dialog.activity.TAG, "保存循环次数----------count=" + i);
        AppSettings.getInstance().setAirAdvanceSetCount(i);
        // Zero rounds unchecks the box, so StartClickListener will refuse to start.
        if (i == 0) {
            dialog.activity.countCheckBox.setChecked(false);
        }

        this.dialog.dismiss();
    }

}
