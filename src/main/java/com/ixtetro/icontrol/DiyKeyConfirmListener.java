/*
 * Confirms the key-function dialog. It first checks that the value the current key type needs was
 * chosen: a wind amount, a mode, an on/off state or a temperature other than 0 or -1. If that
 * value is missing, it shows a toast and resets the selection. On success it fills the signal data
 * through fillInfrared. It then either just closes the dialog when modeIndex is 0, or hands the
 * key type and dialog to createSingleKey.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;

class DiyKeyConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    DiyKeyConfirmListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // This is recorded before any check, so currentKeyType changes even when the input is
        // rejected below.
        activity.currentKeyType = activity.keyType;
        if(activity.keyType == KeyType.wind_amount) {
            if(activity.windFunction == null) {
                Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_wind, Toast.LENGTH_LONG).show();
                activity.resetSelection(activity.keyType);
                return;
            }
        } else if(activity.keyType == KeyType.mode) {
            if(activity.modeFunction == null) {
                Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_mode, Toast.LENGTH_LONG).show();
                activity.resetSelection(activity.keyType);
                return;
            }
        } else
        if(activity.keyType == KeyType.power) {
            if(activity.powerFunction == null) {
                Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_openOrclose, Toast.LENGTH_LONG).show();
                activity.resetSelection(activity.keyType);
                return;
            }
        } else
        if(activity.keyType == KeyType.temp_down || activity.keyType == KeyType.temp_up)
            if(activity.tempValue == 0 || activity.tempValue == -1) {
                Toast.makeText(activity.context, R.string.DiyStepTwoActivity_input_current_temp, Toast.LENGTH_LONG).show();
                activity.resetSelection(activity.keyType);
                return;
            }
        // This runs after the type-specific checks. Those compare by identity, so a null keyType
        // falls through them and is caught only here.
        if(activity.keyType == null) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_keyType, Toast.LENGTH_LONG).show();
            activity.resetSelection(activity.keyType);
            return;
        }
        activity.fillInfrared();
        // When modeIndex is 0, no key is created here. The index goes back to -1 and only the
        // key-function dialog closes.
        if(activity.modeIndex == 0) {
            activity.modeIndex = -1;
            activity.keyFunctionDialog.dismiss();
            return;
        } else {
            activity.createSingleKey(activity.keyType, activity.keyFunctionDialog);
            return;
        }
    }
}
