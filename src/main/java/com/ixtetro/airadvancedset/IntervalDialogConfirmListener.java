/*
 * Turns the current items of the hour and minute wheels into an interval in milliseconds, saves it
 * and shows both parts.
 */
package com.ixtetro.airadvancedset;

import android.view.View;

import com.elnotra.util.AppSettings;
import com.ixtetro.camera.MyshowView;
import com.ixtetro.icontrol.util.Logger;

class IntervalDialogConfirmListener implements View.OnClickListener {
    final AIRAdvanceSetActivity.TimePickerDialog dialog;
    private final MyshowView hourWheel;
    private final MyshowView minuteWheel;

    IntervalDialogConfirmListener(AIRAdvanceSetActivity.TimePickerDialog dialog, MyshowView hourWheel, MyshowView minuteWheel) {
        this.dialog = dialog;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }


    @Override
    public void onClick(View view) {
        int i = this.hourWheel.getCurrentItem();
        int j = this.minuteWheel.getCurrentItem();
        // Total minutes times 60,000: hour 1 and minute 30 give 90 minutes, which is 5,400,000 ms.
        long l = 60 * (i * 60 + j) * 1000;
        Logger.e(dialog.activity.TAG, "保存间隔时间----------interval_time=" + l);
        AppSettings.getInstance().setAirAdvanceSetIntervalTime(l);
        // A zero interval unchecks the box, and StartClickListener then refuses to start.
        if (i == 0 && j == 0) {
            dialog.activity.intervalCheckBox.setChecked(false);
        }

        // StartClickListener parses these shown hour and minute texts when the saved interval is
        // 0.
        dialog.activity.intervalHourText.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(i));
        dialog.activity.intervalMinuteText.setText(AirAdvanceUtil.getAirAdvanceUtil().getANumber(j));
        this.dialog.dismiss();
    }

}
