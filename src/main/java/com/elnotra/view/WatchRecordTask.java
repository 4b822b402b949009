/*
 * Runs a channel switch for a program. It vibrates briefly when the app allows it and asks
 * SendHelper to switch to the program's channel; only if that reports success does it store a
 * WatchRecord through DataBaseManager. The record copies the program's channel and dates, stamps
 * the current time, and takes getFid2 instead of getFid when getFid2 is positive.
 */
package com.elnotra.view;

import android.os.Vibrator;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.WatchRecord;

import java.util.Date;

class WatchRecordTask implements Runnable {
	
	final ForenoticeGridAdapter adapter;
	
    private final TvForenotice forenotice;
    WatchRecordTask(ForenoticeGridAdapter adapter, TvForenotice forenotice){
    	this.adapter = adapter;
		this.forenotice = forenotice;
	}

	@Override
	public void run() {
		
		if (adapter.app.isVibratable()) {
			Vibrator vibrator = (Vibrator) adapter.context.getSystemService("vibrator");
			vibrator.vibrate(50);
		}
		
		if(SendHelper.getSendHelper().switchChannel(forenotice.getChannel_id())){
			//保存观看记录
			if(forenotice != null){
				int fid = forenotice.getFid();
				if(forenotice.getFid2() > 0){
					fid = forenotice.getFid2();
				}
				WatchRecord rec = new WatchRecord();
				rec.setChannel_id(forenotice.getChannel_id());
				rec.setTvshow_id(fid);
				rec.setEt(forenotice.getEt());
				rec.setPt(forenotice.getPt());
				rec.setIn_time(new Date());
				DataBaseManager.getDataBaseManager().saveWatchRec(rec);
			}
		}
	}
}
