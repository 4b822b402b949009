/*
 * Handles the cloud download started by PointsConfirmClickListener and maps its result code to a
 * handler message. When result 10000 comes with a remote, the remote is also stored, saved and
 * reloaded from the database before the message is sent, so the handler sees selectedRemote filled
 * in. The message goes out only while the activity is alive.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

class RemoteDownloadCallback implements RemoteApi.DownloadListener {

	final PointsConfirmClickListener confirmListener;

	RemoteDownloadCallback(PointsConfirmClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onDownloaded(int result, Remote remote) {
		Message msg = null;
		// Codes map to messages as follows: 10000 with a remote gives 12, 10000 without one gives
		// 1033, 20001 gives 105, 20002 gives 1044, and anything else gives 1033. For example,
		// result 20002 sends 1044.
		switch (result) {
		case 10000:
			if (remote != null) {
				Logger.d("RemotesLibActivity", "保存下载的数据..........................remote.machine=" + remote.getMachine());
				Logger.d("RemotesLibActivity", "保存下载的数据..........................remote.model=" + remote.getModel());
				Logger.d("RemotesLibActivity",
						"保存下载的数据..........................remote.keys="
								+ (remote.getKeys() == null ? "null" : remote.getKeys().size()));

				confirmListener.itemClickListener.activity.remoteStateManager.setSelectedRemote(remote);

				msg = confirmListener.itemClickListener.activity.handler.obtainMessage(12);

				// Key positions are repaired before saving, so the saved remote holds the repaired
				// positions.
				confirmListener.itemClickListener.activity.dataBaseManager.repairKeyPositions(remote, false);

				confirmListener.itemClickListener.activity.dataBaseManager.saveOrUpdateDownLoadedRemote(remote);

				UmengEvents.onRemoteDownloadDiyDB(confirmListener.itemClickListener.activity.getApplicationContext());

				// Reading back by id sets selectedRemote from dataBaseManager, the same source
				// PointsConfirmClickListener uses when the remote is already local. Both paths
				// therefore end with selectedRemote set and message 12.
				confirmListener.itemClickListener.activity.selectedRemote = confirmListener.itemClickListener.activity.dataBaseManager
						.getRemote(remote.getId());
			} else
				msg = confirmListener.itemClickListener.activity.handler.obtainMessage(1033);
			break;
		case 20001:
			msg = confirmListener.itemClickListener.activity.handler.obtainMessage(105);
			break;
		case 20002:
			msg = confirmListener.itemClickListener.activity.handler.obtainMessage(1044);
			break;
		default:
			msg = confirmListener.itemClickListener.activity.handler.obtainMessage(1033);
			break;
		}
		if (!confirmListener.itemClickListener.activity.isDestroyed()) {
			confirmListener.itemClickListener.activity.handler.sendMessage(msg);
		}

	}
}
