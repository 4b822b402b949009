/*
 * Positive button of the custom-key name dialog in DIY step two. It stores the trimmed name on the
 * activity and dismisses the dialog only for an empty name or a name that passes both checks.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.util.ByteUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class DiyStepTwoCustomKeyConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepTwoActivity activity;
	private final TextView memoryKeyNameTextView;

	DiyStepTwoCustomKeyConfirmListener(DiyStepTwoActivity activity, TextView view) {
		this.activity = activity;
		memoryKeyNameTextView = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.memoryKeyName = memoryKeyNameTextView.getText().toString().trim();
		Logger.e("DIY_STEP_TWO", "initCustomKeyDialog........memorykey_Name=" + activity.memoryKeyName);
		// An entry that is empty after trimming is replaced by a single space and accepted.
		if (activity.memoryKeyName == null || activity.memoryKeyName.equals("")) {
			activity.memoryKeyName = " ";
			dialog.dismiss();
		} else {
			// A name whose length, as measured by ByteUtil.getStringLengthSmall, exceeds 60 gets a
			// toast; it stays stored in memoryKeyName, but dismiss is not called.
			if (ByteUtil.getStringLengthSmall(activity.memoryKeyName) > 60) {
				Toast.makeText(activity.getApplicationContext(), R.string.RecInfrareds_ChoseKeyFunctionView_input_length_notice, 1500).show();
			} else if (!activity.memoryKeyName.matches("[^\\^\"^'^|^@^&^!^%]+")) {
				Toast.makeText(activity.getApplicationContext(), R.string.RecInfrareds_ChoseKeyFunctionView_input_error_notice, 1500).show();
			} else {
				dialog.dismiss();
			}
			Logger.e("DIY_STEP_TWO", "自定义键覆盖测试......initCustomKeyDialog....memorykey_Name=" + activity.memoryKeyName);
		}
	}
}
