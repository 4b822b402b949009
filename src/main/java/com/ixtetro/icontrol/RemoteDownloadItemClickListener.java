/*
 * Handles a tap on a cloud search result. A user who is not auto-logged-in, or who has no user
 * record, is sent to TiQiaLoginActivity for a result. Otherwise the remote is checked against
 * local storage and a notice dialog is built: one text when checkRemoteExsit returns a non-empty
 * string, and a download notice otherwise. Confirming hands the remote and that string to
 * DownloadConfirmClickListener.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;

class RemoteDownloadItemClickListener implements AdapterView.OnItemClickListener {
	final RemotesLibActivity activity;

	RemoteDownloadItemClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		AppSettings.getInstance().getUser();
		// Either condition alone leads to login: with auto-login off, the user is sent to log in
		// even if a user object exists.
		if (!AppSettings.getInstance().isAutoLogin() || AppSettings.getInstance().getUser() == null) {
			Intent intent = new Intent(activity, TiQiaLoginActivity.class);
			// The extra 10002 travels to the login screen, and request code 211 is the code this
			// activity receives back when login returns.
			intent.putExtra("where_going_after_login", 10002);
			activity.startActivityForResult(intent, 211);

		} else {
			// 弹出确认下载对话框
			Remote remote = activity.cloudAdapter.getSelectedRemote(position);

			// The returned string both picks the dialog text and is passed on as the key for
			// downloadRemote; null and "" both lead to the download-notice branch.
			String result = activity.dataBaseManager.checkRemoteExsit(remote);

			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setIcon(android.R.drawable.stat_sys_warning);
			builder.setTitle(R.string.public_dialog_tittle_notice);
			if (result != null && !result.equals("")) {
				// Brand, serial number and the notice are joined with single spaces; for example,
				// brand A and serial 100 give "A 100 " followed by the notice text.
				String message = remote.getMachine().getBrand().getLocalBrand(Language.getLocalLangue()) + " "
						+ remote.getMachine().getSerialnumber() + " "
						+ activity.getString(R.string.DownDiyActivity_ctr_exist_notice);
				// A note made only of whitespace is left out; otherwise it is added after a blank
				// line under the remarks label.
				if (remote.getNote() != null && !remote.getNote().trim().equals("")) {
					message += "\n\n" + activity.getString(R.string.public_remarks) + "：\n" + remote.getNote();
				}
				builder.setMessage(message);
			} else {
				String machine_part = "";
				// For MachineType.other the type name is left out. For every other type,
				// RemoteUtils' type name follows the brand directly, with no space between them.
				if (remote.getMachine().getMachineType() == MachineType.other) {
					machine_part = activity.getString(R.string.DownDiyActivity_download_notice_part_one)
							+ " "
							+ remote.getMachine().getBrand().getLocalBrand(Language.getLocalLangue())
							+ activity.getString(R.string.DownDiyActivity_download_notice_part_two)
							+ " "
							+ remote.getMachine().getSerialnumber()
							+ activity.getString(R.string.DownDiyActivity_download_notice_part_three);
				} else {
					machine_part = activity.getString(R.string.DownDiyActivity_download_notice_part_one)
							+ " "
							+ remote.getMachine().getBrand().getLocalBrand(Language.getLocalLangue())
							+ RemoteUtils.getMachineTypeName(remote.getMachine().getMachineType())
							+ activity.getString(R.string.DownDiyActivity_download_notice_part_two)
							+ " "
							+ remote.getMachine().getSerialnumber()
							+ activity.getString(R.string.DownDiyActivity_download_notice_part_three);
				}
				if (remote.getNote() != null && !remote.getNote().trim().equals("")) {
					machine_part += "\n\n" + activity.getString(R.string.public_remarks) + "：\n" + remote.getNote();
				}
				builder.setMessage(machine_part);
			}

			builder.setPositiveButton(RemotesLibActivity.okText, new DownloadConfirmClickListener(this, remote,
					result));
			// Cancel has no listener, so nothing is downloaded unless confirm is pressed.
			builder.setNegativeButton(RemotesLibActivity.cancelText, null);

			CustomDialog dialog = builder.create();

			dialog.show();
		}

	}
}
