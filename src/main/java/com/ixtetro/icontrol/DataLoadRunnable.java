/*
 * Runs the welcome screen's startup work in a fixed order on whatever thread runs it. It loads all
 * app data, resets appointments, uploads watch records and then serial numbers, finishes the
 * welcome activity, sends a device check request and finally loads favorite key images from the
 * web.
 */
package com.ixtetro.icontrol;

import com.elnotra.tv.AppointmentManager;
import com.elnotra.util.KeyImageLoader;
import com.ixtetro.icontrol.util.Logger;

class DataLoadRunnable implements Runnable{

	final WelcomeActivity activity;
	
	DataLoadRunnable(WelcomeActivity a){
		this.activity = a;
	}
	
	@Override
	public void run() {
		Logger.i("WelcomeActivity", "startLoad.........................异步加载所有场景、遥控器数据；执行一些额外的上传统计数据等东西  -----》 loadAllData");
		activity.app.loadAllData();

		Logger.i("WelcomeActivity", "startLoad.........................异步加载所有场景、遥控器数据；执行一些额外的上传统计数据等东西  -----》 uploadWatchRecs");
		AppointmentManager.getAppointmentManager().reSetAppointments();
		activity.uploadWatchRecords();

		Logger.i("WelcomeActivity", "startLoad.........................异步加载所有场景、遥控器数据；执行一些额外的上传统计数据等东西  -----》 uploadUserRemoteSerialnumbers");
		activity.uploadUserSerialnumbers();

		Logger.i("WelcomeActivity", "startLoad.........................异步加载所有场景、遥控器数据；执行一些额外的上传统计数据等东西  -----》 this.finish()");

		// finish() does not stop this method, so the two calls below still run after the activity
		// has been asked to finish.
		activity.finish();

		Logger.i("WelcomeActivity", "startLoad.........................异步加载所有场景、遥控器数据；执行一些额外的上传统计数据等东西  -----》sendCheckDevsRequest");
		activity.deviceManager.sendCheckDevsRequest();
		
		Logger.i("WelcomeActivity", "startLoad.........................异步加载所有场景、遥控器数据；执行一些额外的上传统计数据等东西  -----》 完成");
		KeyImageLoader.loadFavoriteKeyImgsFromWeb();
	}

}
