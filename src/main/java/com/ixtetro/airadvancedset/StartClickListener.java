/*
 * Starts a sequence run, or handles the click during an active one. It first requires at least one
 * step and both checkboxes checked, and shows a toast for the first missing one. During a run, it
 * clears the operation flag, calls showUpdatingDialog and shows the editors again. Otherwise it
 * hides the editors, saves the run's settings to AppSettings and calls startAlarm with the
 * interval.
 */
package com.ixtetro.airadvancedset;

import android.view.View;
import android.widget.Toast;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class StartClickListener implements View.OnClickListener {
    final AIRAdvanceSetActivity activity;

    StartClickListener(AIRAdvanceSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (this.activity.stateList.size() <= 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.air_advance_select_sends), Toast.LENGTH_LONG).show();
        } else if (!this.activity.intervalCheckBox.isChecked()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.camera_select_interval_time), Toast.LENGTH_LONG).show();
        } else if (!this.activity.countCheckBox.isChecked()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.camera_select_count), Toast.LENGTH_LONG).show();
        } else if (AppSettings.getInstance().getAirAdvancesetIsoperation()) {
            AppSettings.getInstance().setAirAdvancesetIsoperation(false);
            this.activity.showUpdatingDialog();
            this.activity.spinnerLayout.setVisibility(View.VISIBLE);
            this.activity.addButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.showStateLayout.setVisibility(View.VISIBLE);
            this.activity.spinnerLayout.setVisibility(View.GONE);
            this.activity.addButton.setVisibility(View.GONE);
            long l = AppSettings.getInstance().getAirAdvanceSetIntervalTime();
            // A zero saved interval falls back to the shown texts: "1" and "30" give 90 minutes,
            // which is 5,400,000 ms.
            if (l == 0) {
                // hours and minutes shown on screen, converted to milliseconds
                l = (Integer.parseInt(this.activity.intervalHourText.getText().toString()) * 60 + Integer.parseInt(this.activity.intervalMinuteText.getText().toString())) * 60 * 1000;
            }
            // The flag is set before the list is saved and the alarm starts, so edits are blocked
            // from here on.
            AppSettings.getInstance().setAirAdvancesetIsoperation(true);
            // The rounds left start at the total. AlarmReceiver counts this copy down and restores
            // it from the total when the run ends.
            AppSettings.getInstance().setAirAdvanceSetCountSubtract(AppSettings.getInstance().getAirAdvanceSetCount());
            // AlarmReceiver reads steps from this saved list, not from the activity.
            AppSettings.getInstance().setAirAdvancesetStateLists(this.activity.stateList);
            AppSettings.getInstance().setAirAdvanceSetIntervalTime(l);
            // -1 clears any row selection left over from editing.
            this.activity.stateAdapter.setSelectListItem(-1);
            this.activity.stateAdapter.notifyDataSetInvalidated();
            if (this.activity.isBlackTheme) {
                this.activity.startButton.setBackgroundResource(R.drawable.shutter_stop_black);
            } else {
                this.activity.startButton.setBackgroundResource(R.drawable.shutter_stop_white);
            }
            Logger.d(this.activity.TAG, "开启系统计时----count=" + AppSettings.getInstance().getAirAdvanceSetCount() + ",interval=" + l);
            this.activity.startAlarm(l);
        }

    }
}
