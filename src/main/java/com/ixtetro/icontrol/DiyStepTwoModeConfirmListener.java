/*
 * Confirms the air-conditioner mode dialog of DIY step two, using modeFunction and tempValue set
 * by DiyStepTwoModeSelectListener and keyType set by the key-type list. A cold or warm mode needs
 * a temperature first, and then the mode and key type must both be set; each failure shows a toast
 * and leaves the dialogs open. On success fillInfrared runs, a key is created unless modeIndex is
 * 0, and this dialog and keyFunctionDialog are closed.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnotra.entity.control.AirConditionerMode;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class DiyStepTwoModeConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepTwoActivity activity;

	DiyStepTwoModeConfirmListener(DiyStepTwoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Logger.d("DIY_STEP_TWO", "modelBuild.setPositiveButton.....model=" + activity.modeFunction + ",temp_number=" + activity.tempValue);
		// tempValue -1 is the unset value left by the cancel listener, and 0 is treated the same
		// way. Choosing cold with -1 asks for the current temperature, while a mode chosen with
		// code 3 or 4 presets 20 or 26 and passes.
		if ((activity.tempValue == 0 || activity.tempValue == -1) && (activity.modeFunction == AirConditionerMode.cold || activity.modeFunction == AirConditionerMode.warm)) {
			Logger.e("DIY_STEP_TWO", "modelBuild.setPositiveButton.........@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			Toast.makeText(activity.context, R.string.DiyStepTwoActivity_input_current_temp, Toast.LENGTH_LONG).show();
		} else {
			// currentKeyType is updated before the mode and key checks, even when they then fail.
			activity.currentKeyType = activity.keyType;
			if (activity.modeFunction == null) {
				Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_mode, Toast.LENGTH_LONG).show();
			} else if (activity.keyType == null) {
				Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_keyType, Toast.LENGTH_LONG).show();
			} else {
				activity.fillInfrared();
				// modeIndex 0 resets to -1 and closes the dialogs without creating a key.
				if (activity.modeIndex == 0) {
					activity.modeIndex = -1;
					dialog.dismiss();
					activity.keyFunctionDialog.dismiss();
				} else {
					// If createKey returns false, a notice says this key type was already
					// recorded; the dialogs close in both outcomes, and resetSelection runs either
					// way.
					if (activity.createKey(activity.keyType)) {
						activity.refreshKeyList();
						dialog.dismiss();
						activity.keyFunctionDialog.dismiss();
					} else {
						Toast.makeText(activity.context, R.string.DiyStepTwoActivity_keyType_diyed_replace, Toast.LENGTH_LONG).show();
						dialog.dismiss();
						activity.keyFunctionDialog.dismiss();
					}
					activity.resetSelection(activity.keyType);
				}
				// Every path that reaches fillInfrared ends with the key list adapter notified and
				// both dialogs dismissed.
				activity.keyListAdapter.notifyDataSetChanged();
				dialog.dismiss();
				activity.keyFunctionDialog.dismiss();
			}
		}
	}
}
