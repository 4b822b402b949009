/*
 * Confirms the key chosen in the choose-key dialog. It copies the selected key function into both
 * currentKeyType and keyType. Custom key types also need a non-empty name from the same view. Once
 * a type is present it fills the signal data, then either closes the dialog when modeIndex is 0 or
 * passes the type and dialog to createSingleKey.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

class SubmitKeyListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    SubmitKeyListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.currentKeyType = activity.chooseKeyView.getSelectedKeyFunction();
        activity.keyType = activity.currentKeyType;
        Logger.e("DIY_STEP_TWO", "....submitBtn.setOnClickListener(new OnClickListener()..............");
        // custom keys need a user-given name
        if(activity.keyType == KeyType.memorykey_one || activity.keyType == KeyType.memorykey_two || activity.keyType == KeyType.base_round || activity.keyType == KeyType.base_oval || activity.keyType == KeyType.base_square || activity.keyType == KeyType.base_oval_red || activity.keyType == KeyType.base_oval_orange || activity.keyType == KeyType.base_oval_yellow || activity.keyType == KeyType.base_oval_green || activity.keyType == KeyType.base_oval_blue || activity.keyType == KeyType.base_oval_cyan || activity.keyType == KeyType.base_oval_purple) {
            // functionName is set before the name check, so it stays changed even when an empty
            // name is rejected.
            activity.functionName = "\u81EA\u5B9A\u4E49";
            activity.memoryKeyName = activity.chooseKeyView.getRemark();
            if(activity.memoryKeyName == null || activity.memoryKeyName.equals("") || activity.memoryKeyName.length() == 0) {
                Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_set_name_for_custome_key, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A null type passes the custom-type test, since every identity comparison is false, and
        // is caught here instead.
        if(activity.keyType == null) {
            Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_keyType, Toast.LENGTH_LONG).show();
            return;
        }
        activity.fillInfrared();
        // When modeIndex is 0, the dialog closes without a key being created and the index returns
        // to -1.
        if(activity.modeIndex == 0) {
            activity.modeIndex = -1;
            activity.chooseKeyDialog.dismiss();
            return;
        } else {
            activity.createSingleKey(activity.currentKeyType, activity.chooseKeyDialog);
            return;
        }
    }
}
