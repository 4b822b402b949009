/*
 * Turns welcome-screen messages into screen changes while the activity is not destroyed.
 * MSG_UPDATE shows the updating note and MSG_MAIN opens MainActivity. MSG_NAVIGATION opens
 * NavigationActivity, and MSG_AUTO_MATCH opens MachineTypeSelectActivity with launch type 1, which
 * is also saved in AppSettings. Messages that arrive after destruction, and other codes, do
 * nothing.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;

class WelcomeHandler extends Handler{
	
	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		if (!activity.isDestroyed())// 还未被销毁
		{
			Intent intent = null;
			if (msg.what == WelcomeActivity.MSG_UPDATE) 
			{
				activity.updatingNoteTextView.setVisibility(View.VISIBLE);
			}
			else if (msg.what == WelcomeActivity.MSG_MAIN)
			{
				intent = new Intent(activity, MainActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("startTime", activity.startTime2);
				activity.overridePendingTransition(R.anim.activity_anim_enter, R.anim.activity_anim_exit);
				
				// An arg1 of 1 adds the first-run extra, and any other arg1 starts the screen
				// without it; the same rule applies to NavigationActivity below.
				if(msg.arg1 == 1){
					intent.putExtra("intent_params_first_run", true);
        		}
				activity.startActivity(intent);
			}else if(msg.what == WelcomeActivity.MSG_NAVIGATION){
				intent = new Intent(activity, NavigationActivity.class);
				if(msg.arg1 == 1){
					intent.putExtra("intent_params_first_run", true);
				}
				activity.startActivity(intent);
			}else if(msg.what == WelcomeActivity.MSG_AUTO_MATCH)
     		{
				intent = new Intent(activity, MachineTypeSelectActivity.class);
				intent.putExtra("intent_bundle_key_lounch_type", 1);
				AppSettings.getInstance().setAppLounchType(1);
				activity.startActivity(intent);
			}
		}
	}
	
}
