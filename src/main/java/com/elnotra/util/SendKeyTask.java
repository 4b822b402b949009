/*
 * Sends a single key press through SendHelper. It clears the shared repeatStopped flag, fetches
 * the key's infrared codes and sends them in order with a pause between each pair. If the
 * displayed remote is a multi-model air conditioner, it broadcasts that remote's state. Finally it
 * releases the helper's lock.
 */
package com.elnotra.util;

import android.os.Looper;

import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class SendKeyTask implements Runnable {
	final SendHelper send ;  //---------外部类对象SendHelper
	private final Remote mRemote ;
	private final RemoteKey mKey ;

    SendKeyTask(SendHelper ctx , Remote re, RemoteKey k) {
        this.send = ctx;
        this.mRemote = re ;
        this.mKey = k ;
    }

    @Override
    public void run() {    	
    	if(Looper.myLooper()==null){
    		Looper.prepare();
    	}    	
    	// Clears the flag shared with RepeatSendTask, whose loop runs while the flag stays false.
    	send.repeatStopped = false;
    	List<Infrared> infrareds = send.fetchKeyInfrareds(mRemote, mKey);
    	if(infrareds!=null && infrareds.size()>0){
    		Logger.d("SEDNHELPER", "SendHelper....startSend...infrareds.size() = "+infrareds.size());
    		for(int i = 0 ; i<infrareds.size() ; i++){
    			Infrared inf = infrareds.get(i) ;
    			
    			send.sendInfrared(inf);
    			
    			// There is no pause after the last code: three ordinary codes wait 30 ms twice.
    			if(i < infrareds.size() -1){
    				// 记忆键按设置的间隔发送，其余按键间隔30ms
    				try { 
    					if(mKey.getKeyType() == KeyType.memorykey 
    							|| mKey.getKeyType() == KeyType.memorykey_one 
    							|| mKey.getKeyType() == KeyType.memorykey_two ){
    						// Memory keys use the configured interval from the application instead
    						// of the fixed 30 ms.
    						Thread.sleep(send.app.getSendingInterval());  //----------宏发送
    					}else{
    						Thread.sleep(30l);
    					}
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		Logger.d("SEDNHELPER", "SendHelper....endSend...");

    		// 多模式空调：广播当前空调状态
    		Remote rTemp = RemoteStateManager.getRemoteStateManager().getDisplayingRemote();
    		// Checks the remote currently on display, which may differ from mRemote, and
    		// broadcasts only when it is a multi-model air conditioner.
    		if(rTemp!=null && rTemp.getMachine()!=null && rTemp.getMachine().getMachineType() == MachineType.air_conditioner 
    				  && rTemp.getModel()!=null && rTemp.getModel().isMultiModel()){
            	send.sendAirStateBroadcast(rTemp.getId()) ;
    		}
    	}
    	// Reached even when no codes were fetched, so a null or empty list still releases the
    	// lock.
    	send.unlock();
    }
    
}
