/*
 * Handles the confirm button of the DIY key dialog. It first checks that a wind amount and a key
 * type are chosen, then fills the infrared data. It then either ends mode-0 editing or creates the
 * key, and in both cases closes this dialog and the key function dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sorce.remotel.R;

class DiyKeyConfirmListener2 implements DialogInterface.OnClickListener {

	final DiyStepTwoActivity activity;

	DiyKeyConfirmListener2(DiyStepTwoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (activity.windFunction == null) {

			Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_wind, 1500).show();
			return;
		}

		if (activity.keyType == null) {

			Toast.makeText(activity.context, R.string.DiyStepTwoActivity_havnt_select_wind, 1500).show();
			activity.resetSelection(activity.keyType);

			return;
		}

		activity.fillInfrared();

		// Mode index 0 only sets the mode back to -1 and closes both dialogs; no key is created
		// and the selection is not reset in this branch.
		if (activity.modeIndex == 0) {

			activity.modeIndex = -1;
			dialog.dismiss();

			activity.keyFunctionDialog.dismiss();

		} else {

			// When createKey returns false, the notice about an already customised key is shown,
			// but both dialogs still close and the selection is still reset.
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
	}
}
