/*
 * Handles the TV service upload result: it either reports failure through the activity's handler
 * or continues with the scene upload.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.util.Logger;

class LocalSettingsUploadCallback implements com.ixtetro.icontrol.net.TvService.UploadCallback{

    final SceneRemoteSettingSyncActivity activity;
    
    LocalSettingsUploadCallback(SceneRemoteSettingSyncActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onUploaded(int errcode) {
        // Only errcode 10003 counts as failure: it sends message 11 and clears uploadScenes, while
        // every other code proceeds to uploadSceneSettings.
        if (errcode == 10003) {
            Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................2");
            Message msg = new Message();
            msg.what = 11;
            activity.handler.sendMessage(msg);
            activity.uploadScenes = false;
        } else {

            Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................3");
            activity.uploadSceneSettings();

        }
    }
    
}
