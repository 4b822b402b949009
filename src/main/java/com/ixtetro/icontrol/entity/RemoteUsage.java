/*
 * Pairs a remote id and machine type with a times count, under the JSON keys remote_id,
 * machine_type and times.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class RemoteUsage {
    @JSONField(name = "remote_id")
    String remoteId;
    @JSONField(name = "machine_type")
    int machineType;
    @JSONField(name = "times")
    int times;

    public RemoteUsage() {
    }

    /**
     * Sets only the remote id and machine type, so times starts at 0 until setTimes is called.
     */
    public RemoteUsage(String remoteId, int machineType) {
        this.remoteId = remoteId;
        this.machineType = machineType;
    }

    public String getRemote_id() {
        return remoteId;
    }

    public void setRemote_id(String remoteId) {
        this.remoteId = remoteId;
    }

    public int getMachine_type() {
        return machineType;
    }

    public void setMachine_type(int machineType) {
        this.machineType = machineType;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
