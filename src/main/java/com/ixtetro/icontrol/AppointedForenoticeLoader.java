/*
 * Fetches the appointed TV forenotices from the shared AppointmentManager and stores them on the
 * grid activity. It then sets the caller's message to what 1 and sends it to the activity's
 * handler, unless the activity is destroyed.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.tv.AppointmentManager;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class AppointedForenoticeLoader implements Runnable{
	private final Message message;
	final TvForenoticeGridActivity activity;
	
	AppointedForenoticeLoader(TvForenoticeGridActivity a, Message m)
	{
		this.activity = a;
		this.message = m;
	}
	
	@Override
	public void run() {
		// 收藏栏目

		List<TvForenotice> fore = AppointmentManager
				.getAppointmentManager().getAppointedTvForenotices();

		// The list is assigned before the message is sent, so it is already in place when the
		// handler gets what 1.
		activity.forenotices = fore;

		message.what = 1;// 消息：数据加载完毕！
		if(!activity.isDestroyed()){
			activity.handler.sendMessage(message);
		}
		Logger.i("TvForenoticeActivity", "getTvForenotice.........####################.............从缓存中获取到了数据.....");
	}

}
