/*
 * Turns the download result for the chosen match remote into a handler message. On success (code
 * 10000 with a remote) it stores the remote as the controller. It may give a standard-library tjcn
 * remote that is not already a local cloud remote a generated three-digit serial and name suffix.
 * It then repairs key positions, saves the remote and posts 1101. Code 20002 posts 1122, and any
 * other failure posts 1102.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.util.SharedPreferencesUtil;
import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

class MatchDownloadCallback implements RemoteApi.DownloadListener {

	final ExactMatchRemoteActivity activity;

	MatchDownloadCallback(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onDownloaded(int resultCode, Remote irdaRemote) {

		// A new Message starts with arg1 0; only the renamed tjcn case sets 1009, which makes the
		// handler ask the user for a serial number.
		Message msg = new Message();
		if (resultCode == 10000 && irdaRemote != null) {

			activity.controllerRemote = irdaRemote;

			if (activity.controllerRemote.getCtr_source_type() == RemoteSourceType._default.value()) {

				Logger.d("ExactMatchRemoteActivity", "匹配到的是标准库中的遥控器....重新生成电器信息..##############...Machine.getSerialnumber = " + activity.controllerRemote.getMachine().getSerialnumber());
				if (activity.controllerRemote.getMachine().getSerialnumber().contains("tjcn")) {

					if (!activity.dataBaseManager.isNiceLocalCloudRemote(activity.controllerRemote)) {

						msg.arg1 = 1009;
						
						SharedPreferencesUtil util = SharedPreferencesUtil.getSharedPreferencesUtil();
						// The counter lives in default shared preferences and grows by one per
						// renamed remote, so the first rename with no stored value gets 1.
						int tem_new_sn = util.getDefaultSharedPreferences().getInt("vaiable_auto_match_new_sn", 0);

						tem_new_sn++;
						String new_sn = "";

						// 序列号补足三位
						if (tem_new_sn < 10) {
							// The counter is padded to three digits: 7 becomes 007, 42 becomes
							// 042, and 1234 stays 1234. The same text is appended to the name and
							// display text and becomes the machine serial.
							new_sn = "00" + tem_new_sn;
						} else if (tem_new_sn >= 10 && tem_new_sn < 100) {
							new_sn = "0" + tem_new_sn;
						} else {
							new_sn = tem_new_sn + "";
						}

						String nn = activity.controllerRemote.getName();

						activity.controllerRemote.setName(nn + new_sn);
						activity.controllerRemote.setDisplayText(nn + new_sn);
						activity.controllerRemote.getMachine().setSerialnumber(new_sn);

						Logger.e("ExactMatchRemoteActivity", "loadMatchedRemote.........new_sn=" + new_sn);
						// The new counter is written with commit before saving, so the next rename
						// continues from it.
						util.getDefaultSharedPreferences().edit().putInt("vaiable_auto_match_new_sn", tem_new_sn).commit();
					}
				}
			}

			Logger.d("ExactMatchRemoteActivity", "保存下载的数据....");
			// Key positions are repaired before the remote is saved, so the stored copy holds the
			// repaired layout.
			activity.dataBaseManager.repairKeyPositions(activity.controllerRemote, false);
			activity.dataBaseManager.saveOrUpdateDownLoadedRemote(activity.controllerRemote);

			Logger.d("ExactMatchRemoteActivity", "设置结果消息类型 -> MSG_GET_MATCH_CONTROLLER_OK");
			msg.what = 1101;
			
			UmengEvents.onRemoteDownloadExactMatch(activity.getApplicationContext());
			

		} else {

			if (resultCode == 20002) {
				msg.what = 1122;

			} else {
				msg.what = 1102;
			}

		}

		Logger.v("ExactMatchRemoteActivity", "发送结果消息 -> msg.what=" + msg.what);
		activity.handler.sendMessage(msg);
	}
}
