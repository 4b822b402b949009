/*
 * Receives the result of a remote upload, where code 10000 means success. On success the local
 * copy is marked uploaded in the database. The local machine's brand is replaced when the server
 * returns one, an upload event is recorded for the user's own remotes, and the activity's handler
 * gets message 1111106. Every other code sends 1111107 instead.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

class RemoteUploadCallback implements RemoteApi.UploadCallback {
    private final Remote remote;
    private final Remote localRemote;
    final RemoteActivity activity;

    RemoteUploadCallback(RemoteActivity activity, Remote remote, Remote localRemote) {
        this.activity = activity;
        this.remote = remote;
        this.localRemote = localRemote;

    }

    @Override
    public void onUploaded(int error_code, Brand exBrand) {
        if (error_code == 10000) {
            Logger.e("RemoteActivity", "上传成功！！！！！！！，传输此次传输的遥控器名称和id .....remote_name=" + remote.getName() + ",remote_id=" + remote.getId());
            // Two remotes are involved. The database updates use localRemote, while the author
            // check and the uploaded flag use remote.
            DataBaseManager.getDataBaseManager().setRemoteUploaded(localRemote);
            if (exBrand != null) {
                Logger.e("RemoteActivity", "上传成功....##########..........需要重置品牌关联....exBrand = " + JsonUtil.toJSONString(exBrand));
                DataBaseManager.getDataBaseManager().updateMachineBrand(exBrand, localRemote.getMachine());
            }
            User user = AppSettings.getInstance().getUser();
            // The event is recorded only when the remote's author id equals the logged-in user's
            // id. A null author, user or user id skips it.
            if (remote.getAuthor_id() != null && user != null && user.getId() != null) {
                if (remote.getAuthor_id().equals(user.getId())) {
                    UmengEvents.onUploadRemote(activity.getApplicationContext());
                }
            }

            remote.setUploaded(true);
            // Messages are posted only while the activity is alive, because the callback may
            // arrive after the activity is destroyed.
            if (!activity.isDestroyed()) {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1111106));
            }
        } else {
            if (!activity.isDestroyed()) {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1111107));
            }
        }
    }
}
