package com.elnotra.util;

import android.os.Looper;

import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

/**
 * 重复发送按键的红外码，直到停止标志被设置
 */
class RepeatSendTask implements  Runnable{
	final SendHelper send ;
	private final Remote mRemote ;
	private final RemoteKey mKey ;
	
	RepeatSendTask(SendHelper sh , Remote re, RemoteKey k){
		this.send = sh ;
		this.mRemote = re ;
		this.mKey =k ;
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a Looper, hence the check.
		if(Looper.myLooper()==null){
			Looper.prepare();
		}
		// The whole code set is always sent once, then repeated every 30 ms until repeatStopped is
		// set. sendRepeat clears it at the press, so a release before this task starts still counts.
		List<Infrared> infrareds = send.fetchKeyInfrareds(mRemote, mKey);
		if(infrareds!=null && infrareds.size()>0){
			Logger.e("SEDNHELPER", "sendRepeat......infrareds.size = "+infrareds.size());
			do{
				Logger.v("SEDNHELPER", "SendHelper....startSend...");
				for(Infrared inf : infrareds ){
					send.sendInfrared( inf);	
				}
				try {
					Thread.sleep(30l);  //-------------线程对象休眠,再继续重复发送-------------------
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}while(!send.repeatStopped);
		}
		// Reached even when no codes were found, so the lock is always released on normal exit.
		send.unlock();
		
	}
	
}
