/*
 * Confirms the temperature dialog. It takes the entered number and the selected mode name and
 * stores them as tempValue, defaultTemp and modeFunction. It then fills the signal data and
 * validates the key type and temperature. When modeIndex is 0 it only closes the dialogs.
 * Otherwise it tries createKey, refreshing the list on success or showing a toast on failure, then
 * closes both dialogs and resets the selection.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnotra.entity.control.AirConditionerMode;
import com.sorce.remotel.R;

class TempInputConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    TempInputConfirmListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if((activity.tempEditText.getInputNum() + "").trim() == null || (activity.tempEditText.getInputNum() + "").trim().equals("")) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_input_temp, Toast.LENGTH_LONG).show();
            return;
        }
        String s = (String)activity.tempModeSpinner.getSelectedItem();
        activity.tempSpinnerIndex = (int)activity.tempModeSpinner.getSelectedItemId();
        // The mode comes from the name's position in tempModeNames plus 3. For example, the first
        // name, at index 0, gives AirConditionerMode.getMode(3).
        activity.modeFunction = AirConditionerMode.getMode(activity.findIndexInArray(s, activity.tempModeNames) + 3);
        activity.tempValue = activity.tempEditText.getInputNum();
        activity.defaultTemp = activity.tempValue;
        activity.currentKeyType = activity.keyType;
        // fillInfrared runs before the key type and temperature checks, so it is called with the
        // new values even when they are then rejected.
        activity.fillInfrared();
        if(activity.keyType == null) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_keyType, 1500).show();
            return;
        }
        if(activity.tempValue == -1 || activity.tempValue == 0) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_set_temp, Toast.LENGTH_LONG).show();
            return;
        }
        if(activity.modeIndex == 0) {
            activity.modeIndex = -1;
            dialoginterface.dismiss();
            activity.keyFunctionDialog.dismiss();
            return;
        }
        if(activity.createKey(activity.keyType))
            activity.refreshKeyList();
        else
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_keyType_diyed_replace, Toast.LENGTH_LONG).show();
        dialoginterface.dismiss();
        activity.keyFunctionDialog.dismiss();
        activity.resetSelection(activity.keyType);
        return;
    }
}
