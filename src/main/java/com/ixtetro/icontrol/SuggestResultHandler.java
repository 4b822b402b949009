/*
 * Shows the feedback submission result on the suggest activity. It closes the progress dialog,
 * then builds a notice with the success text for 0 or the failure text for 1. The button gets a
 * listener that clears the form on success.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class SuggestResultHandler extends Handler {
	SuggestResultHandler(TiQiaCloudSuggestActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isDestroyed()) {
			int resultNum = msg.what;
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(activity).setIcon(android.R.drawable.ic_menu_info_details).setTitle(
					R.string.public_notice_msg);
			if (msg.what == 0) {
				builder.setMessage(R.string.TiQiaCloudSuggestActivity_suggest_result_success);
			} else if (msg.what == 1) {
				builder.setMessage(R.string.TiQiaCloudSuggestActivity_suggest_result_failure);
			}
			builder.setNegativeButton(TiQiaCloudSuggestActivity.okText, new SuggestResultDialogListener(this, resultNum));
			// Nothing is shown for -1 or while the screen is off.
			if (msg.what != -1) {
				if (activity.app.isScreenOn()) {
					builder.create().show();
				}
			}
		}
	}
	final TiQiaCloudSuggestActivity	activity;
}
