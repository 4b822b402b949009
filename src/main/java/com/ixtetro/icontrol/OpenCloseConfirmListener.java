/*
 * Confirms the on/off choice for a learned signal. It requires a chosen state and a key type, then
 * fills the signal data. When modeIndex is 0 it only closes both dialogs. Otherwise it tries
 * createKey: success refreshes the key list and failure shows a toast, and either way both dialogs
 * close and the selection is reset.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sorce.remotel.R;

class OpenCloseConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    OpenCloseConfirmListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.currentKeyType = activity.keyType;
        // A missing state only shows a toast and keeps the dialog open without resetting the
        // selection, unlike a missing key type.
        if(activity.powerFunction == null) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_openOrclose, Toast.LENGTH_LONG).show();
            return;
        }
        if(activity.keyType == null) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_keyType, Toast.LENGTH_LONG).show();
            activity.resetSelection(activity.keyType);
            return;
        }
        activity.fillInfrared();
        // The modeIndex 0 path returns before resetSelection, so the selection is kept.
        if(activity.modeIndex == 0) {
            activity.modeIndex = -1;
            dialoginterface.dismiss();
            activity.keyFunctionDialog.dismiss();
            return;
        }
        if(activity.createKey(activity.keyType)) {
            activity.refreshKeyList();
            dialoginterface.dismiss();
            activity.keyFunctionDialog.dismiss();
        } else {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_keyType_diyed_replace, Toast.LENGTH_LONG).show();
            dialoginterface.dismiss();
            activity.keyFunctionDialog.dismiss();
        }
        activity.resetSelection(activity.keyType);
    }
}
