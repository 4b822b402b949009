/*
 * Switches the TV to the shown forenotice's channel and records the viewing.
 * TvShowFragment.requestEpg queues it on ExecutorsManager, so run() executes off the calling
 * thread. It vibrates for 50 ms when the application allows it, then calls
 * SendHelper.switchChannel. Only a successful switch stores a WatchRecord.
 */
package com.elnotra.view.fragment;

import android.content.Context;
import android.os.Vibrator;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.tv.entity.WatchRecord;

import java.util.Date;

class EpgSwitchTask implements Runnable {
	final TvShowFragment fragment;

	EpgSwitchTask(TvShowFragment tvShowFragment) {
		fragment = tvShowFragment;
	}

	@Override
	public void run() {

		if (IControlApplication.getApplication().isVibratable()) {
			((Vibrator) fragment.getActivity().getApplicationContext().getSystemService(
					Context.VIBRATOR_SERVICE)).vibrate(50);
		}

		boolean success = SendHelper.getSendHelper().switchChannel(fragment.forenotice.getChannel_id());
		if (success) {
			if (fragment.forenotice != null) {// 保存到观看记录
				// A positive fid2 takes priority as the show id; for example, fid2 0 with fid 7
				// stores 7.
				int fid = fragment.forenotice.getFid2() > 0 ? fragment.forenotice.getFid2() : fragment.forenotice
						.getFid();
				WatchRecord watched = new WatchRecord();
				watched.setChannel_id(fragment.forenotice.getChannel_id());
				watched.setTvshow_id(fid);
				watched.setEt(fragment.forenotice.getEt());
				watched.setPt(fragment.forenotice.getPt());
				// The entry time is the moment the switch succeeded, not the programme start.
				watched.setIn_time(new Date());
				DataBaseManager.getDataBaseManager().saveWatchRec(watched);
			}
		}
	}
}
