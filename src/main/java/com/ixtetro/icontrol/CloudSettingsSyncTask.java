/*
 * Runnable that applies downloaded cloud settings to the local database and reports the result
 * through the activity's handler. It saves the cloud channel configs, gathers the remote IDs used
 * by cloud scenes, bought remotes and channel configs, downloads those the database marks as
 * needed, then replaces local scenes and reloads app data. It reads the activity's cloudScenes,
 * cloudChannelSettings and remoteNames and writes cloudScenes and uploadChannels; a failed
 * download posts message 7, and the task ends with message 9 or -1.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CloudSettingsSyncTask implements Runnable {
    
    final SceneRemoteSettingSyncActivity activity;
    private final RemoteApi netClient;
    
    CloudSettingsSyncTask(SceneRemoteSettingSyncActivity activity,RemoteApi remoteNetClient){
        this.activity = activity;
        this.netClient = remoteNetClient;
    }
    
    @Override
    public void run() {
        // A null list becomes empty so the loops need no null checks; saveSettings then still
        // runs, but local settings are not deleted.
        if (activity.cloudScenes == null) {
            activity.cloudScenes = new ArrayList<Scene>();
        }
        
        
        DataBaseManager dataBaseManager = DataBaseManager.getDataBaseManager();
        // Channel configs are saved before any remote download, so they stay saved even when
        // downloads fail.
        dataBaseManager.save_room_configs(activity.cloudChannelSettings);
        // remote_ids keeps first-seen order without duplicates; the map keeps the last Remote seen
        // for each ID.
        List<String> remote_ids = new ArrayList<String>();
        Map<String, Remote> downLoadedRemotesMap = new HashMap<String, Remote>();
        for (Scene scene : activity.cloudScenes) {
            if (scene.getRemotes() != null && scene.getRemotes().size() > 0) {
                for (Remote remot : scene.getRemotes()) {
                    if (remot.getId() != null) {

                        if (!remote_ids.contains(remot.getId())) {
                            remote_ids.add(remot.getId());
                        }
                        downLoadedRemotesMap.put(remot.getId(), remot);
                    }
                }
            }
        }
        
        
        // Bought IDs are added only when the checkbox is ticked and the list has already arrived;
        // null entries are skipped.
        if (activity.downloadBuyedCheckBox.isChecked()) {
    
            
            if (activity.remoteNames != null) {
                for (String remotId : activity.remoteNames) {
                    if(remotId != null && !remote_ids.contains(remotId)){
                        remote_ids.add(remotId);
                    }
                }
            }
        }
        
        // Records the last enabled config whose remote was not already collected. E.g. scenes use
        // A and configs A and B are both enabled: only B is recorded, since A was already in the
        // list.
        String tv_channel_configed_remote_id = null;
        
        if (activity.cloudChannelSettings != null && activity.cloudChannelSettings.size() > 0) {
            for (RoomConfig room : activity.cloudChannelSettings) {
                if (room.getRemote_id() != null && !remote_ids.contains(room.getRemote_id())) {
                    
                    remote_ids.add(room.getRemote_id());
                    if (room.isEnable()) {
                        tv_channel_configed_remote_id = room.getRemote_id();
                    }
                }
            }
        }
        
        for (String tmpRemoteId : remote_ids) {
            
            Message downloadMsg = new Message();
            Logger.d("SceneRemoteSettingSyncActivity", "downloadCloudSettings....@@@@@@@@@@@@............remote_id=" + tmpRemoteId);
            // IDs that came only from bought remotes or channel configs have no map entry, so
            // getRemoteName receives null.
            downloadMsg.obj = DataBaseManager.getDataBaseManager().getRemoteName(downLoadedRemotesMap.get(tmpRemoteId));
            boolean needDownload = dataBaseManager.checkNeedDowloadRemote(tmpRemoteId);
            if (needDownload) {
                Remote remote = netClient.download_reomte(tmpRemoteId, AppSettings.getInstance().getUser().getId());
                if (remote != null) {
                    dataBaseManager.repairKeyPositions(remote, false);
                    
                    Remote tmpCloudRemote = downLoadedRemotesMap.get(tmpRemoteId);
                    
                    // When both copies carry serial numbers and they differ, the scene's serial
                    // number replaces the downloaded one before saving.
                    if (tmpCloudRemote != null && tmpCloudRemote.getMachine() != null && tmpCloudRemote.getMachine().getSerialnumber() != null && remote.getMachine() != null
                            && remote.getMachine().getSerialnumber() != null &&

                            !tmpCloudRemote.getMachine().getSerialnumber().equals(remote.getMachine().getSerialnumber())) {
                        remote.getMachine().setSerialnumber(tmpCloudRemote.getMachine().getSerialnumber());
                    }
                    dataBaseManager.saveOrUpdateDownLoadedRemote(remote);
                } else {
                    Message downloadRemoteErrMsg = new Message();
                    downloadRemoteErrMsg.what = 7;
                    downloadRemoteErrMsg.obj = downloadMsg.obj;
                    
                    // Clearing uploadChannels turns the final message from 9 into -1.
                    activity.uploadChannels = false;
                    activity.handler.sendMessage(downloadRemoteErrMsg);
                }
                
                Logger.i("SceneRemoteSettingSyncActivity", "downloadCloudSettings...........................获取遥控器 id = " + tmpRemoteId + " 成功");
            }
        }
        // Local settings are wiped only when the cloud has at least one scene.
        if (activity.cloudScenes.size() > 0) {
            dataBaseManager.deleteLocalSettings();
        }
        dataBaseManager.saveSettings(activity.cloudScenes);
        activity.remoteStateManager.clearFillPositionRec();
        activity.app.loadNecesaryData();
        activity.app.loadInfo();
        activity.app.loadAllData();
        
        // The recorded channel remote, with default keys and positions filled, is added to scene
        // state only if no scene already contains it.
        if (tv_channel_configed_remote_id != null && !RemoteStateManager.getRemoteStateManager().checkRoomRemoteExistInScene(tv_channel_configed_remote_id)) {
            Remote tv_channel_configed_remote = dataBaseManager.loadRemote(tv_channel_configed_remote_id);
            dataBaseManager.fillDisableAndFeatureKeys(tv_channel_configed_remote);
            dataBaseManager.fillDefaultPositions(tv_channel_configed_remote);
            RemoteStateManager.getRemoteStateManager().addRoomCfgRemoteInScene(tv_channel_configed_remote);
        }
        if (activity.uploadChannels) {
            Message msg = new Message();
            msg.what = 9;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            activity.handler.sendMessage(msg);
        }
        
        activity.sendShowSceneBroadcast(0);
    }

}
