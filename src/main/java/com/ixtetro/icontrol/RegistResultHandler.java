/*
 * Shows the outcome of a registration on TiQiaRegistActivity's handler. It closes the registering
 * dialog first. Code 0 shows a success toast, sets result 1011 and finishes. Code 2 builds an
 * "email exists" notice using msg.obj, and code 1 builds a generic error notice.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class RegistResultHandler extends Handler {
	RegistResultHandler(TiQiaRegistActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isDestroyed()) {
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setIcon(android.R.drawable.ic_menu_info_details);
			builder.setTitle(R.string.public_notice_msg);
			// Dismissed without a null check, so registeringDialog must exist before any message
			// arrives.
			activity.registeringDialog.dismiss();
			if (msg.what == 0) {
				Toast.makeText(activity.getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_success, Toast.LENGTH_LONG)
						.show();
				activity.setResult(1011);
				activity.finish();
			} else {
				if (msg.what == 2) {
					// For code 2, msg.obj must be non-null because toString is called on it. The
					// text is the exists message, then ": ", the object and the count suffix.
					builder.setMessage(new StringBuilder().append(activity.getString(R.string.TiQiaRegistActivity_notice_register_email_exist))
							.append(": ").append(msg.obj.toString())
							.append(activity.getString(R.string.TiQiaRegistActivity_notice_register_email_exist_count)).toString());
					builder.setNegativeButton(TiQiaRegistActivity.okText, new RegistEmailExistDialogListener(this));
				} else if (msg.what == 1) {
					builder.setMessage(R.string.TiQiaRegistActivity_notice_register_error);
					builder.setNegativeButton(TiQiaRegistActivity.okText, new RegistErrorDialogListener(this));
				}
				if(msg.what!= -1) {
					// The dialog is shown only with the screen on and the activity not stopped;
					// otherwise the result is dropped.
					if(activity.app.isScreenOn()&&!activity.isStop()) {
						CustomDialog dialog = builder.create();
						dialog.show();
					}
				}
			}
		}
	}
	final TiQiaRegistActivity	activity;
}
