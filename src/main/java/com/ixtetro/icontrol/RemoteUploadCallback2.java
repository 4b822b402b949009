/*
 * Runs after the scene settings upload. On success it uploads each uploadable local remote that
 * has keys, marks each uploaded one, and reports through the activity's handler. A failed remote
 * clears the activity's uploadScenes flag and queues message 6 with its name; the closing message
 * 4 carries that flag in arg1, so the success toast appears only if no remote failed. errcode
 * 10003 instead clears the flag and sends message 5.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class RemoteUploadCallback2 implements com.ixtetro.icontrol.net.RemoteApi.RemoteUploadCallback {
    final SceneRemoteSettingSyncActivity activity;
    private final RemoteApi netClient;

    RemoteUploadCallback2(SceneRemoteSettingSyncActivity activity, RemoteApi netClient) {
        this.activity = activity;
        this.netClient = netClient;
    }
    
    @Override
    public void onUploaded(int errcode) {
        Logger.w("SceneRemoteSettingSyncActivity", "uploadSceneRemoteSettings............onUploaded...........errcode = " + errcode);
        if (errcode != 10003) {

            Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................上传遥控器");
            List<Remote> preUploadedRemotes = activity.dataBaseManager.getUploadableRemotes();
            Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................上传遥控器.......preUploadedRemotes.size = " + preUploadedRemotes.size());
            for (Remote remot : preUploadedRemotes) {
                // Remotes with null keys are skipped and do not count as a failure.
                if (remot.getKeys() != null) {
                    Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................4");
                    if (netClient.uploadReomte(remot)) {
                        Logger.e("SceneRemoteSettingSyncActivity", "上传成功！！！！！！！，传输此次传输的遥控器名称和id .....remote_name=" + remot.getName() + ",remote_id=" + remot.getId());
                        DataBaseManager.getDataBaseManager().setRemoteUploaded(remot);
                        
                        // The upload event is recorded only when the remote's author is the
                        // signed-in user; a null author, user or user ID skips it.
                        if (remot.getAuthor_id() != null && AppSettings.getInstance().getUser() != null && AppSettings.getInstance().getUser().getId() != null && remot.getAuthor_id().equals(AppSettings.getInstance().getUser().getId())) {
                            UmengEvents.onUploadRemote(activity.getApplicationContext());
                        }
                    } else {
                        Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................5");
                        activity.uploadScenes = false;
                        Message msg = activity.handler.obtainMessage(6);
                        msg.obj = DataBaseManager.getDataBaseManager().getRemoteName(remot);
                        activity.handler.sendMessage(msg);
                    }
                }
            }
            Logger.d("SceneRemoteSettingSyncActivity", "uploadLocalSettings........................6");
            Message msg = activity.handler.obtainMessage(4);
            // arg1 is 1 only if uploadScenes was true on entry and no remote failed; e.g. two of
            // three uploads succeeding still yields 0.
            msg.arg1 = activity.uploadScenes ? 1 : 0;
            activity.handler.sendMessage(msg);
        } else {
            Logger.e("SceneRemoteSettingSyncActivity", "response............exception");
            activity.uploadScenes = false;
            Message msg = activity.handler.obtainMessage(5);
            activity.handler.sendMessage(msg);
        }
    }
}
