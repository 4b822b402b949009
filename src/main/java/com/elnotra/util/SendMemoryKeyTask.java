/*
 * Plays back a memory key. RemoteUtils splits it into its component keys, and each key's infrared
 * codes are fetched and sent in order through SendHelper. Every code is followed by a 30 ms pause,
 * and consecutive keys are separated by the configured sending interval. The task clears the
 * shared repeatStopped flag first and releases the helper's lock at the end.
 */
package com.elnotra.util;

import android.os.Looper;

import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class SendMemoryKeyTask implements Runnable {
	final SendHelper send ;  //---------外部类对象SendHelper
	private final RemoteKey mKey ;
	private final Remote mRemote ;

    SendMemoryKeyTask(SendHelper sh, RemoteKey rk , Remote re) {
        this.send = sh;
        this.mKey = rk ;
        this.mRemote = re ;
    }

    @Override
    public void run() {    	
    	if(Looper.myLooper()==null){
    		Looper.prepare();
    	}    	
    	send.repeatStopped = false;
    					
				//----------------分解“记忆键”，再逐个发送------------------------
    			List<RemoteKey> keyList = RemoteUtils.detachMemoryKey(mKey);  //-----------记忆键拆分出来的列表
    			// A null split result sends nothing but still falls through to unlock.
    			if(keyList!=null){
    				Logger.i("SEDNHELPER", "sendMemoryKey...............拆分“记忆键”再发送.........detachedKeys.size = "
    									+ keyList.size());
    				for(int i = 0 ; i<keyList.size();i++){
    						RemoteKey remoteKey = keyList.get(i);
    						if(remoteKey!=null){
    							List<Infrared> infrareds = send.fetchKeyInfrareds(mRemote, remoteKey);  //------------拆分“记忆键”后，其中的一个键的红外码------------------
    							if(infrareds!=null && infrareds.size()>0){
    								Logger.d("SEDNHELPER", "sendMemoryKey....startSend...infrareds.size() = "+infrareds.size());
    								for(Infrared inf : infrareds ){
    									send.sendInfrared(inf);
    									try {
    										// Unlike SendKeyTask, here the 30 ms pause also
    										// follows the last code of each key.
    										Thread.sleep(30l);
    									} catch (InterruptedException e) {
    										e.printStackTrace();
    									}
    								}
    								Logger.d("SEDNHELPER", "sendMemoryKey....endSend...");
    								
    			    	    		// Runs after every component key that produced codes, so a
    			    	    		// macro of three such keys can broadcast the displayed air
    			    	    		// conditioner's state three times.
    			    	    		Remote rTemp = RemoteStateManager.getRemoteStateManager().getDisplayingRemote();
    			    	    		if(rTemp!=null && rTemp.getMachine()!=null && rTemp.getMachine().getMachineType() == MachineType.air_conditioner 
    			    	    				  && rTemp.getModel()!=null && rTemp.getModel().isMultiModel()){
    			    	            	send.sendAirStateBroadcast(rTemp.getId()) ;
    			    	    		}
    							}
    						}

    						// Only the last key skips the interval. A null key, or one with no
    						// codes, still waits, so three keys with a 500 ms interval always wait
    						// twice.
    						if(i<keyList.size()-1){
    							try {
    								Thread.sleep(send.app.getSendingInterval());  
    								//-------------按设置的间隔发送下一个键--------
    							} catch (InterruptedException e) {
    								e.printStackTrace();
    							}
    						}
    				}
    			}
    	// Reached on every path, including a null key list.
    	send.unlock();
    }
}
