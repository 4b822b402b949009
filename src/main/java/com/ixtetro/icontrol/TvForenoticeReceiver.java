/*
 * Routes three broadcast actions to the forenotice grid activity. The loaded action reloads the
 * menu fragment's menus. The room-config-changed action sets needReload and refreshes the
 * forenotices, and the refresh action only refreshes.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetro.icontrol.util.Logger;

class TvForenoticeReceiver extends BroadcastReceiver {

	final TvForenoticeGridActivity activity;
	
	TvForenoticeReceiver(TvForenoticeGridActivity a){
		this.activity = a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("intent_action_date_tv_forenotice_loaded"))// 消息：数据加载完毕！
		{
			Logger.d("TvForenoticeActivity", "收到 节目预报加载完成广播.............initSearchForenoticeNames");
			activity.menuFragment.loadMenus();
		}
		else if (intent.getAction().equals("com.elnotra.broadcast.room_config_changed"))//房间配置改变
		{
			Logger.w("TvForenoticeActivity", "收到 “房间配置改变广播”.............ACTION_INTENT_ROOM_CONFIG_CHANGED");
			// needReload is set before refreshForenotices() runs; the plain refresh action leaves
			// the flag untouched.
			activity.needReload = true;
			activity.refreshForenotices();
		}
		else if(intent.getAction().equals("intent_action_refrash_forenotices"))
		{
			Logger.w("TvForenoticeActivity", "收到 “刷新节目预报”广播.............ACTION_REFRASH_FORENOTICES");
			activity.refreshForenotices();
		}
	
	}

}
