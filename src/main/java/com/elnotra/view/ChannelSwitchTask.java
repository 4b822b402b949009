/*
 * Queued by TvForenoticeAdapter.startSwitchChannel on ExecutorsManager, this task switches the TV
 * to a forenotice's channel. It optionally vibrates and sends the switch through SendHelper. Only
 * when that send reports success does it store a WatchRecord for the programme.
 */
package com.elnotra.view;

import android.app.Service;
import android.os.Vibrator;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.WatchRecord;

import java.util.Date;

class ChannelSwitchTask implements Runnable {

	final TvForenoticeAdapter adapter;
	private final TvForenotice fore;

	ChannelSwitchTask(TvForenoticeAdapter adapter, TvForenotice fore) {
		this.adapter = adapter;
		this.fore = fore;
	}

	@Override
	public void run() {
		// 轻微震动反馈一下
		if (adapter.application.isVibratable()) {
			Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
		}

		// 切频道
		boolean bSuccess = SendHelper.getSendHelper().switchChannel(fore.getChannel_id());
		// 如果发送成功且forenotice不为空，那么将该节目做为观看记录存储
		if (bSuccess && fore != null) {
			// Prefers fid2 when it is positive and falls back to fid: fid2 0 with fid 17 gives 17,
			// and fid2 42 gives 42.
			int tvshowId = fore.getFid2() > 0 ? fore.getFid2() : fore.getFid();

			// 将操作存入节目观影数据
			WatchRecord wr = new WatchRecord();
			wr.setChannel_id(fore.getChannel_id());
			wr.setTvshow_id(tvshowId);
			wr.setEt(fore.getEt());
			wr.setPt(fore.getPt());
			wr.setIn_time(new Date());

			// 保存观看记录
			DataBaseManager.getDataBaseManager().saveWatchRec(wr);
		}
	}
}
