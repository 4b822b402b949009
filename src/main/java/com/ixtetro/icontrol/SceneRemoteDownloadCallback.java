/*
 * Consumes the cloud settings download, storing parsed scenes in the activity's cloudScenes, which
 * SyncMessageHandler reads when message 0 arrives.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.model.SettingsSync;
import com.ixtetro.icontrol.util.Logger;

/**
 * Turns the cloud settings download result into handler message 0 (scenes parsed), 1 (error code),
 * 3 (nothing stored online) or 2 (nothing usable).
 */
class SceneRemoteDownloadCallback implements com.ixtetro.icontrol.net.RemoteApi.SettingsDownloadCallback{
    
    final SceneRemoteSettingSyncActivity activity;
    
    SceneRemoteDownloadCallback(SceneRemoteSettingSyncActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDownloaded(int errcode, SettingsSync setting) {
        Logger.w("SceneRemoteSettingSyncActivity", "downloadSceneRemoteSettings......onDownloaded........errcode = " + errcode + ",setting = " + setting);
        // Any errcode other than 10000 sends message 1, whatever setting holds.
        if (errcode == 10000) {
            // Success with no setting object leads to message 3, which the handler shows as an
            // empty scene list.
            if (setting == null) {
                Message msg = activity.handler.obtainMessage(3);
                activity.handler.sendMessage(msg);
            } else {
                // cloudScenes is assigned before the message is sent, so the handler sees the
                // parsed list; a null result leaves cloudScenes null, which CloudSettingsSyncTask
                // later replaces with an empty list.
                activity.cloudScenes = setting.analyzeSceneRemoteSettings();
                // A null parse result is reported as message 2.
                if (activity.cloudScenes != null) {
                    Message msg = activity.handler.obtainMessage(0);
                    activity.handler.sendMessage(msg);
                    Logger.d("SceneRemoteSettingSyncActivity", "获取云侧配置成功.........");
                } else {
                    Message msg = activity.handler.obtainMessage(2);
                    activity.handler.sendMessage(msg);
                }
            }
        } else {
            Message msg = activity.handler.obtainMessage(1);
            activity.handler.sendMessage(msg);
        }
    }
    
}
