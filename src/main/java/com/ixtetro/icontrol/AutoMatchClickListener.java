/*
 * Starts one forward auto-match pass on a background thread when clicked, but only if a device is
 * connected. It creates the activity's AutoMatcher the first time it is needed and hands the
 * matching itself to MatchOnceRunnable.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

import com.elnotra.dev.DeviceManager;
import com.elnotra.util.SendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class AutoMatchClickListener implements View.OnClickListener
{
	final AutoMatchRemoteActivity activity;
	AutoMatchClickListener( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		if ( !DeviceManager.getDeviceManager().isDevConnected() )
		{
			Toast.makeText(activity.getApplicationContext(), R.string.DiyStepTwoActivity_notice_device_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if ( activity.autoMatcher == null )
		{
			activity.autoMatcher = activity.new AutoMatcher();
		}
		
		// A pass starts only when the matcher's running flag is true and the send helper is not
		// locking; otherwise the click is logged and dropped.
		if ( !activity.autoMatcher.running || SendHelper.getSendHelper().isLocking() )
		{
			Logger.w("AutoMatchControllerHandler", "onClick#########################已经在匹配状态，不重复多线程匹配=====>");
			return;
		}
		
		Logger.i("AutoMatchControllerHandler", "onClick#########################开始匹配   =====>");
		new Thread(new MatchOnceRunnable( this )).start();	
	}
}
