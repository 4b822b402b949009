/*
 * Dialog button handler whose click does nothing; it stores the activity reference but never reads
 * it.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ExactMatchNoOpClickListener implements DialogInterface.OnClickListener {

	final ExactMatchRemoteActivity activity;

	ExactMatchNoOpClickListener(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
