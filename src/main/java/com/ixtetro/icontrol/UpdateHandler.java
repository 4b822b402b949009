/*
 * Drives the app update flow from handler messages. Code -100 means no network: it closes the
 * update dialog and, when arg1 is 0, shows a notice. Code -2 and unlisted codes close both update
 * dialogs and toast unless arg1 is 1. Code 1 shows the update offer from the bundle's newest
 * version fields. Code 2 moves progress to arg1, and 3 installs the APK at apkPath.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class UpdateHandler extends Handler {

	final IControlBaseActivity activity;

	UpdateHandler(IControlBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.getData();

		switch (msg.what) {

		case -100:

			Logger.e("MyDebug", "updateHandler............NONET...waitingVersionCheckDialog="
					+ activity.updateDialog);

			if (activity.updateDialog != null) {

				Logger.d("MyDebug",
						"updateHandler............NONET...waitingVersionCheckDialog.dismiss()");

				activity.updateDialog.dismiss();

			}

			if (msg.arg1 == 0) {
				CustomDialog.Builder builder = new CustomDialog.Builder(activity);

				builder.setIcon(android.R.drawable.ic_menu_info_details);

				builder.setTitle(R.string.public_dialog_tittle_notice);
				builder.setMessage(R.string.webservice_result_no_net);

				builder.setNegativeButton(IControlBaseActivity.okText, null);

				Logger.e("MyDebug", "Handler......SckDisplayAcitvity=" + activity.toString());
				builder.create().show();
			}

			break;

		case -2:

			if (activity.updateDialog != null && activity.updateDialog.isShowing())
				activity.updateDialog.dismiss();

			if (activity.updatingDialog != null && activity.updatingDialog.isShowing()) {
				activity.updatingDialog.dismiss();
			}

			// An arg1 of 1 marks an automatic check, so a failure stays silent; any other value
			// gets a toast.
			if (msg.arg1 == 1) {
				Logger.d("MyDebug",
						"是自动检测。。不需弹出提示.....");

			} else {
				Toast.makeText(activity.getApplicationContext(),
						R.string.SckDisplayActivity_net_connect_failure, Toast.LENGTH_LONG)
						.show();
			}
			break;

		// Switch order does not affect matching, so this default catches only codes with no case
		// label, and its break keeps it from falling into case 1.
		default:

			if (activity.updateDialog != null && activity.updateDialog.isShowing())
				activity.updateDialog.dismiss();

			if (activity.updatingDialog != null && activity.updatingDialog.isShowing()) {
				activity.updatingDialog.dismiss();
			}

			if (msg.arg1 == 1) {

			} else {

				Toast.makeText(activity.getApplicationContext(), R.string.SckDisplayActivity_update_error, Toast.LENGTH_LONG).show();
			}
			break;

		case 1:
			Logger.e("MyDebug", "updateHandler............VERSION_GET...waitingVersionCheckDialog="
					+ activity.updateDialog);
			if (activity.updateDialog != null) {
				Logger.d("MyDebug",
						"updateHandler............VERSION_GET...waitingVersionCheckDialog.dismiss()");

				activity.updateDialog.dismiss();

			}

			activity.showUpdateDialog(data.getInt("newestVersionCode"),
					data.getString("newestVersionName"),
					data.getInt("newestVersionSize"),
					data.getString("newestVersionNote"),
					msg.arg1 == 1 ? true : false);
			break;

		case 2:
			activity.updatingAppView.refrashProgress(msg.arg1);
			break;

		case 3:

			// Unlike the other cases, this dismiss has no null check, so message 3 needs
			// updatingDialog to exist.
			activity.updatingDialog.dismiss();
			activity.installApk(data
					.getString("apkPath"));

			break;
		}
	}

}
