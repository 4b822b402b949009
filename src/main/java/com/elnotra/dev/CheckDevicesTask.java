/*
 * Probes device types in the given order and adopts the first one that passes DeviceChecker. It
 * publishes that device on the manager and its holder, restores a saved type for audio devices,
 * signals green and records it as the last type. If none passes, it signals red and clears
 * manager.device. As a Runnable it runs wherever the manager schedules it.
 */
package com.elnotra.dev;

import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.SharedPreferencesUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class CheckDevicesTask implements Runnable {

	final DeviceManager manager;
	
	CheckDevicesTask(DeviceManager manager,List devSequence){
		this.manager = manager;
		this.devSequence = devSequence;
	}
	
	private final List devSequence;
	@Override
	public void run() {
		Logger.d("DeviceManager", "checkDev..........devSequence="+JsonUtil.toJSONString(devSequence));
		// The raw list is cast per element, so any non-DeviceType entry throws ClassCastException;
		// null entries are logged and skipped.
		for (DeviceType devType : (List<DeviceType>) devSequence){
			if(devType == null){
				Logger.e("DeviceManager", "checkDev.....devType = null !!!");
				continue;
			}
			IRDevice dev = manager.createDevice(devType);
			if(dev == null){
				Logger.e("DeviceManager","尝试获取设备.....devType="+devType+"，未获得！！！");
				continue;
			}else{
				Logger.d("DeviceManager", "checkDev..............dev -> "+dev.getDevType());
				// The holder gets each candidate before it is checked and keeps it on failure, so
				// after a failed run it holds the last device created while manager.device is
				// null.
				manager.devHolder.setDevice(dev);
				if(DeviceChecker.getDeviceChecker().check(dev)){//检查并获得设备
					Logger.i("DeviceManager", "checkDev..............设备 -> "+dev +" 检查通过! ");
					manager.devHolder.setDevice(dev);
					manager.device= dev;
					if(dev instanceof AudioDevice){
						int zaza_type = SharedPreferencesUtil.getSharedPreferencesUtil()
								.getDefaultSharedPreferences().getInt("vaiable_user_selected_zaza_type", DeviceType.SMART_ZAZA.value());
						((AudioDevice)dev).setZaZaType(DeviceType.getType(zaza_type));
					}
					manager.sendGreenLight();
					
					manager.changeLastDeviceType(dev.getDevType());
					
					return;
				}else{
					// It retries only when the failed type is both the last used type and HTC: up
					// to three more checks, each after a 700 ms sleep, so at most about 2.1 s
					// before moving on.
					if(devType == manager.lastDevType&&manager.lastDevType == DeviceType.HTC){
						Logger.w("DeviceManager", "checkDev.....是最后使用的设备类型。则未连接成功时再做一次尝试连接.........设备 -> "+devType);
						int tryTimes = 0;
						do{
							Logger.w("DeviceManager", "checkDev........再做一次尝试连接....tryTimes = " +tryTimes);
							try {
								Thread.sleep(700);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(DeviceChecker.getDeviceChecker().check(dev)){//检查并获得设备
								Logger.i("DeviceManager", "checkDev..............设备 -> "+dev +" 检查通过! ");
								manager.devHolder.setDevice(dev);
								manager.device= dev;
								if(dev instanceof AudioDevice){
									int zaza_type = SharedPreferencesUtil.getSharedPreferencesUtil()
											.getDefaultSharedPreferences().getInt("vaiable_user_selected_zaza_type", DeviceType.SMART_ZAZA.value());
									((AudioDevice)dev).setZaZaType(DeviceType.getType(zaza_type));
								}
								manager.sendGreenLight();
								
								manager.changeLastDeviceType(dev.getDevType());
								
								return;
							}else{
								Logger.e("DeviceManager", "checkDev..............设备 -> "+dev +" 失败! ");
							}
							tryTimes ++;
						}while(tryTimes<3);
					}else{
						Logger.e("DeviceManager", "checkDev..............设备 -> "+dev +" 失败! ");
						continue;
					}
					
				}
			}
		}
		manager.sendRedLight();
		Logger.e("DeviceManager", "checkDev...........没有可用设备");
		manager.device = null;
	}

}
