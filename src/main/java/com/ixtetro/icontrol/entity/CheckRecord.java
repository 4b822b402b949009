/*
 * Carries a check record's id, phone IMEI and device GUID under the JSON keys id, phone_imei and
 * dev_guid, plus a checkTimes counter on the Java side.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

/**
 * checkTimes is listed in ignores, so fastjson leaves the counter out when it serializes a record.
 */
@JSONType(ignores = "checkTimes")
public class CheckRecord {

    @JSONField(name = "id")
    String id;

    @JSONField(name = "phone_imei")
    String phoneImei;

    @JSONField(name = "dev_guid")
    String devGuid;

    int checkTimes;

    public int getCheckTimes() {
        return checkTimes;
    }

    public void setCheckTimes(int checkTimes) {
        this.checkTimes = checkTimes;
    }

    public String getDev_guid() {
        return devGuid;
    }

    public void setDev_guid(String devGuid) {
        this.devGuid = devGuid;
    }

    public String getPhone_imei() {
        return phoneImei;
    }

    public void setPhone_imei(String phoneImei) {
        this.phoneImei = phoneImei;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
