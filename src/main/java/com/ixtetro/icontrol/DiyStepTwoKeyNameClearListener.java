/*
 * Dialog button that resets the custom key name to an empty string, unlike the confirm listener,
 * which stores a single space for an empty entry.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DiyStepTwoKeyNameClearListener implements android.content.DialogInterface.OnClickListener {
	final DiyStepTwoActivity activity;

	DiyStepTwoKeyNameClearListener(DiyStepTwoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.memoryKeyName = "";
	}
}
