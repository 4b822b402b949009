/*
 * Receiver that a SendHelper owns. On the intent_action_green_light broadcast it sets the device
 * manager to control mode. If the helper is still holding pending infrared codes, it then sends
 * them through the helper.
 */
package com.elnotra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.ixtetro.icontrol.util.Logger;

class GreenLightReceiver extends BroadcastReceiver{
	
	final SendHelper send ;

	GreenLightReceiver(SendHelper ctx){
		this.send = ctx ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		 if("intent_action_green_light".equals(intent.getAction())){
	          Logger.i("SEDNHELPER", "initBraodcasetReceiver...............INTENT_ACTION_GREEN_LIGHT 设备连接上...设置发送模式");
	          //---------收到绿色连接状态的广播之后，马上设定发送模式---------------
              DeviceManager.getDeviceManager().setDevModel(DeviceMode.control, false) ; 
              if(send.pendingInfrareds != null) send.send(send.pendingInfrareds);
	      }
		
	}
    
}
