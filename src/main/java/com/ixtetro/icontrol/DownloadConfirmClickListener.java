/*
 * Confirm button handler for the download dialog built by RemoteDownloadItemClickListener. It
 * shows the activity's loading dialog, then starts downloadRemote with the chosen remote and the
 * string that checkRemoteExsit returned for it.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
	final RemoteDownloadItemClickListener clickListener;

	private final Remote remote;

	private final String remoteKey;

	DownloadConfirmClickListener(RemoteDownloadItemClickListener clickListener, Remote remote, String remoteKey) {
		this.clickListener = clickListener;
		this.remote = remote;
		this.remoteKey = remoteKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.w("RemotesLibActivity", "弹出等待对话框....................");
		// The loading dialog is shown before the download call so that it is on screen while
		// downloadRemote runs.
		clickListener.activity.loadingDialog.show();
		this.clickListener.activity.downloadRemote(this.remote, remoteKey);
		dialog.dismiss();
	}
}
