/*
 * Background, fire-and-forget upload of a maximum volume reading, packed into a DeviceInfo with
 * the device model from Build.MODEL and the phone IMEI. It holds no listener and discards the
 * sendRequest result, so the listener in GeneralService is told only about the offline case.
 */
package com.ixtetro.icontrol.net;

import android.os.Build;

import com.ixtetro.icontrol.entity.DeviceInfo;

/**
 * 上传音频感应头插口极限音量的任务线程
 *
 */
class ZazaMaxVolumeUploadTask implements Runnable {

    final GeneralService service;

    private final int volume;

    /**
     * 构造函数
     *
     * @param volume 最大录音音量数值
     */
    ZazaMaxVolumeUploadTask(GeneralService generalService, int volume) {

        this.service = generalService;
        this.volume = volume;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(GeneralService.apiName);
        request.setData(new DeviceInfo(volume, Build.MODEL, service.getPhoneIMEI()));

        service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/general/zaza_maxvolume");

    }

}
