/*
 * Adds one step, built from the four spinner choices, to the activity's stateList and refreshes
 * its adapter. Each step keeps the selected texts for display. It also keeps typed values that
 * AirAdvanceUtil maps from the spinner positions, plus the remote looked up through the activity's
 * sceneId. Clicks do nothing while AppSettings marks a run as active, and the list holds at most
 * five steps.
 */
package com.ixtetro.airadvancedset;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteStateManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

class AddItemClickListener implements View.OnClickListener {
    final AIRAdvanceSetActivity activity;
    private final Spinner valueSpinner;
    private final Spinner modeSpinner;
    private final Spinner windSpinner;
    private final Spinner tempSpinner;

    AddItemClickListener(AIRAdvanceSetActivity activity, Spinner valueSpinner, Spinner modeSpinner, Spinner windSpinner, Spinner tempSpinner) {
        this.activity = activity;
        this.valueSpinner = valueSpinner;
        this.modeSpinner = modeSpinner;
        this.windSpinner = windSpinner;
        this.tempSpinner = tempSpinner;
    }


    @Override
    public void onClick(View view) {
        // No edits are allowed while a run is marked active, because StartClickListener saves this
        // list when the run begins.
        if (!AppSettings.getInstance().getAirAdvancesetIsoperation()) {
            // Five steps at most: with five already listed, a click only shows a toast and adds
            // nothing.
            if (this.activity.stateList.size() >= 5) {
                Toast.makeText(this.activity, this.activity.getString(R.string.air_advance_add_item_str), Toast.LENGTH_LONG).show();
            } else {
                String powerStr = this.valueSpinner.getSelectedItem().toString();
                String modeStr = this.modeSpinner.getSelectedItem().toString();
                String amountStr = this.windSpinner.getSelectedItem().toString();
                String tempStr = this.tempSpinner.getSelectedItem().toString();

                AirAdvanceItem item = new AirAdvanceItem(powerStr, modeStr, amountStr, tempStr);
                // Typed values come from spinner positions, not texts, so each spinner's entry
                // order has to line up with AirAdvanceUtil's mapping.
                item.setPower(AirAdvanceUtil.getAirAdvanceUtil().getAirPower(this.valueSpinner.getSelectedItemPosition()));
                item.setMode(AirAdvanceUtil.getAirAdvanceUtil().getAirMode(this.modeSpinner.getSelectedItemPosition()));
                Logger.d(this.activity.TAG, "amountSpinner=" + this.windSpinner.getSelectedItemPosition());
                item.setWind_amount(AirAdvanceUtil.getAirAdvanceUtil().getAirWindAmount(this.windSpinner.getSelectedItemPosition()));
                item.setTemp(AirAdvanceUtil.getAirAdvanceUtil().getAirTemp(this.tempSpinner.getSelectedItemPosition()));

                // The remote is looked up for the activity's sceneId and stored on the step, so
                // AlarmReceiver can send to it later.
                Remote remote = RemoteStateManager.getRemoteStateManager().getRoomRemote(this.activity.sceneId);
                item.setRemote(remote);
                Logger.d(this.activity.TAG, "remote=" + remote + ";power=" + item.getPower() + ";mode=" + item.getMode() + ";amount=" + item.getWind_amount() + ";temp=" + item.getTemp());

                this.activity.stateList.add(item);
                this.activity.stateAdapter.notifyDataSetChanged();
            }
        }
    }

}
