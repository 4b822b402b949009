/*
 * Groups the details a remote control reports about the phone it runs on: the volume, the phone
 * model and the IMEI, under the JSON keys volume, device and imei.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceInfo {

    /*遥控器的音量，是本手机使用的音量*/
    @JSONField(name = "volume")
	int volume;

    /*遥控器使用的手机型号*/
    @JSONField(name = "device")
    String device;

    /*遥控器使用的手机IMEI号*/
    @JSONField(name = "imei")
    String imei;

    public DeviceInfo() {
    }

    /**
     * Sets all three fields at once. The no-argument constructor instead leaves volume at 0 and
     * both strings null.
     */
    public DeviceInfo(int volume, String device, String imei) {
        this.volume = volume;
        this.device = device;
        this.imei = imei;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
