/*
 * Turns messages posted to this handler into camera actions and state broadcasts, reading the
 * timing fields from the owning CameraService. What 0 sends the infrared data through SendHelper
 * and reports progress from the message's arg1 and arg2. What 1011 and 1121 report a new delay or
 * interval value from arg1 and take the other values from the service. Other what codes are
 * ignored.
 */
package com.ixtetro.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.util.Logger;

class CameraServiceHandler extends Handler {
    final CameraService service;
    CameraServiceHandler(CameraService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // delay finished: fire the infrared shot
                Logger.d("CameraService", "DELAYED_FINiSH:--------send");
                // The infrared data is sent before the broadcast below, so the reported count
                // follows the send.
                SendHelper.getSendHelper().send(service.cameraParams.getInfrareds());
                Logger.d("CameraService", "FINiSH---------delayed_second=" + service.delaySeconds + ";interval_second=" + service.intervalSeconds + ";count=" + msg.arg1 + ",over=" + msg.arg2);
                service.sendStateBroadcast(service.delaySeconds, service.intervalSeconds, msg.arg1, msg.arg2);
            }
            break;

            case 1011: {
                Log.d("CameraService", "delayedTime()-----delayed_time=" + msg.arg1);
                // For a delay update, arg1 takes the place of the delay seconds, the count comes
                // from service.count and the last argument is 0.
                service.sendStateBroadcast(msg.arg1, service.intervalSeconds, service.count, 0);
            }
            break;

            case 1121: {
                Log.d("CameraService", "intervalTime()-----interval_time=" + msg.arg1);
                // For an interval update, arg1 takes the place of the interval seconds, and the
                // count comes from service.remainingCount rather than from service.count.
                service.sendStateBroadcast(service.delaySeconds, msg.arg1, service.remainingCount, 0);
            }
            break;

            default:
                break;
        }
    }
}
