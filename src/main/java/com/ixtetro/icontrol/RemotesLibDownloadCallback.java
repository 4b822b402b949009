/*
 * Handles the result of downloading a remote. On result 10000 with a non-null remote, it repairs
 * the key positions, saves the remote, counts one more use, and reloads the saved remote as the
 * activity's selectedRemote. Every outcome is then reported to the activity's handler as a message
 * code.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

class RemotesLibDownloadCallback implements RemoteApi.DownloadListener {

	final RemotesLibActivity activity;
	
	private final String payload;
	
	private final Remote remote;
	
	RemotesLibDownloadCallback(RemotesLibActivity activity , Remote remote , String payload) {
		this.activity = activity;
		this.remote = remote;
		this.payload = payload;
	}

	@Override
	public void onDownloaded(int result, Remote remote) {
		Message msg = new Message();
		if (result == 10000 && remote != null) {

			Logger.d("RemotesLibActivity", "保存下载的数据..........................remote.machine=" + remote.getMachine());
			Logger.d("RemotesLibActivity", "保存下载的数据..........................remote.model=" + remote.getModel());
			Logger.d("RemotesLibActivity", "保存下载的数据..........................remote.keys=" + (remote.getKeys()==null?"null":remote.getKeys().size()));

			// Key positions are repaired before saving, so the stored copy holds the repaired
			// layout.
			activity.dataBaseManager.repairKeyPositions(remote, false);
			
			activity.dataBaseManager.saveOrUpdateDownLoadedRemote(remote);
			
			this.remote.setUsedTimes(this.remote.getUsedTimes() + 1);

			// 设置结果消息类型。
			Logger.d("RemotesLibActivity", "设置结果消息类型 -> DOWNLOADED_REMOTE_OK");
			msg.what = 102;
			// The payload string given at construction is passed as msg.obj only on the 102
			// message.
			msg.obj = payload;

			UmengEvents.onRemoteDownloadDiyDB(activity.getApplicationContext());

			// Reads the saved remote back by id, so selectedRemote reflects what the database now
			// holds.
			activity.selectedRemote = activity.dataBaseManager.getRemote(remote.getId());
			
		} else if (result == 20001) {
			// Result 20001 maps to 105 and 20002 maps to 1044; any other result, including 10000
			// with a null remote, maps to 1033.
			msg.what = 105;
		} else if (result == 20002) {
			msg.what = 1044;
		} else {
			msg.what = 1033;
		}

		Logger.v("RemotesLibActivity", "发送结果消息 -> msg.what=" + msg.what);
		if (!activity.isDestroyed())
			activity.handler.sendMessage(msg);
	}
}
