/*
 * Confirm button handler for the points dialog from RemotePointsItemClickListener. It disables the
 * dialog's confirm button, shows the loading dialog, then looks the remote up in the local
 * database. A hit goes straight to handler message 12; a miss starts a cloud download, and
 * RemoteDownloadCallback turns its result into a message.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

class PointsConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final RemotePointsItemClickListener itemClickListener;

	private final Remote remote;

	/**
	 * The builder that created the dialog, kept so the confirm button can be disabled; it is
	 * separate from the DialogInterface passed to onClick.
	 */
	private final CustomDialog.Builder dialog;

	PointsConfirmClickListener(RemotePointsItemClickListener itemClickListener, Remote remote,
			CustomDialog.Builder dialog) {
		this.itemClickListener = itemClickListener;
		this.remote = remote;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Logger.d("RemotesLibActivity", "确认选择 "
				+ remote.getMachine().getBrand().getLocalBrand(Language.getLocalLangue()) + "的遥控器");
		// Confirm is disabled first so that repeat taps cannot start a second lookup or download.
		this.dialog.setPositiveButtonEnabled(false);
		// The check keeps a loading dialog that is already on screen from being shown again.
		if (!itemClickListener.activity.loadingDialog.isShowing()) {
			Logger.w("RemotesLibActivity", "弹出等待对话框....................");
			itemClickListener.activity.loadingDialog.show();
		}

		// On a miss selectedRemote stays null; RemoteDownloadCallback fills it in once the
		// download has been saved.
		itemClickListener.activity.selectedRemote = DataBaseManager.getDataBaseManager().getRemote(remote
				.getId());

		if (itemClickListener.activity.selectedRemote != null) {
			Message msg = itemClickListener.activity.handler.obtainMessage(12);
			if (!itemClickListener.activity.isDestroyed()) {
				itemClickListener.activity.handler.sendMessage(msg);
			}

		} else {
			// ************************ 云遥控数据库 *****************************
			RemoteApi.getInstance(itemClickListener.activity.getApplicationContext()).download_reomte(remote.getId(),
					null, new RemoteDownloadCallback(this));
			// This is the DialogInterface parameter, not the builder field; the dialog is
			// dismissed only on the download branch.
			dialog.dismiss();
		}
	}
}
