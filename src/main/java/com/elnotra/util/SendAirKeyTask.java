/*
 * Sends one air-conditioner key. It reads the remote's current air state from RemoteStateManager
 * and asks InfraredFetcher for the codes that match the key and that state. It passes them to
 * SendHelper.send, then broadcasts a screen-refresh action carrying the remote ID.
 */
package com.elnotra.util;

import android.content.Intent;

import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.InfraredFetcher;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class SendAirKeyTask implements Runnable {
	private final RemoteKey mKey ;
	private final Remote mRemote ;
	final SendHelper send ;

    SendAirKeyTask(SendHelper ctx , Remote re, RemoteKey k) {
        this.send = ctx;
        this.mRemote = re ;
        this.mKey = k ;
    }

    @Override
    public void run() {
		AirRemoteState air_state = RemoteStateManager.getRemoteStateManager().getAirRemoteState(mRemote);
		Logger.w("SEDNHELPER", "sendAirKey.....空调发送.....air_state = "+air_state);
		List<Infrared> airInfraredList = InfraredFetcher.getInstance().fetchAirInfrareds(mRemote , mKey, air_state);
		Logger.i("SEDNHELPER" , "sendAirKey.....空调发送...状态切换后..air_state = "+air_state);
		
		// The fetched list is passed on unchecked, so the refresh broadcast below goes out even
		// when the list is null or empty.
		send.send(airInfraredList);
		Intent broadIntent = new Intent();
		broadIntent.setAction("action_air_remote_state_refrash_screen"); //     刷新界面用
		// Receivers can use REMOTE_ID to tell which remote's screen to refresh.
		broadIntent.putExtra("REMOTE_ID" , mRemote.getId()); //----------遥控器ID
		send.context.sendBroadcast(broadIntent);   //---------发送广播： 刷新界面----------------
    }
    
}
