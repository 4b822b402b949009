/*
 * Background, fire-and-forget upload of one ProviderSetting to the TV server. It takes no callback
 * and discards the return value of sendRequest, so the caller is never told of success or failure.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.tv.entity.ProviderSetting;

/**
 * 上传厂商的设置信息到服务器
 *
 */
class UploadProviderSettingTask implements Runnable {

    private final ProviderSetting providerSetting;


    final TvService service;

    /**
     * 构造函数
     *
     * @param setting  厂商设置
     */
    UploadProviderSettingTask(TvService tvService, ProviderSetting setting) {

        this.service = tvService;
        this.providerSetting = setting;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(TvService.apiName);
        request.setData(providerSetting);

        service.sendRequest(request, "http://203.0.113.10:8080/tv_service/services/tv/upload_provider_setting");
    }

}
