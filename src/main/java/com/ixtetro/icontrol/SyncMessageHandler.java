/*
 * Turns the sync messages posted by the download, upload and apply callbacks into UI changes:
 * closing the loading dialog, rebuilding the scene and channel lists, and showing toasts. Its
 * message codes are shared with SceneRemoteDownloadCallback, LocalSettingsUploadCallback,
 * RemoteUploadCallback2 and CloudSettingsSyncTask, so a change here must match their senders. It
 * reads the activity's settingSource and scene lists when a message is handled, not when it was
 * posted.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elnotra.view.SceneRemoteAdapter;
import com.elnotra.view.SyncChannelSettingAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;

class SyncMessageHandler extends Handler {
    final SceneRemoteSettingSyncActivity activity;
    
    SyncMessageHandler(SceneRemoteSettingSyncActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the activity is destroyed are dropped, so late callbacks never
        // touch its views.
        if (activity.isDestroyed()) {
            return;
        }
        Logger.w("SceneRemoteSettingSyncActivity", "###########........mHandler收到消息  -> " + msg.what);
        if (msg.what == 0) {// 配置加载成功，刷新列表
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // Which lists are shown depends on settingSource at handling time.
            if (activity.settingSource == SceneRemoteSettingSyncActivity.SettingSource.LOCAL) {
                activity.syncAdapter = new SceneRemoteAdapter(activity.localScenes, activity.getApplicationContext());
                // The channel row and list are shown only for a non-empty channel list; null or
                // empty hides both.
                if (activity.localChannelSettings != null && activity.localChannelSettings.size() > 0) {
                    activity.channelSettingsListView.setVisibility(View.VISIBLE);
                    activity.channelSettingRow.setVisibility(View.VISIBLE);
                    SyncChannelSettingAdapter channelAdapter = new SyncChannelSettingAdapter(activity.getApplicationContext(), activity.localChannelSettings);
                    activity.channelSettingsListView.setAdapter(channelAdapter);
                } else {
                    activity.channelSettingRow.setVisibility(View.GONE);
                    activity.channelSettingsListView.setVisibility(View.GONE);
                }

            } else {
                activity.syncAdapter = new SceneRemoteAdapter(activity.cloudScenes, activity.getApplicationContext());
                if (activity.cloudChannelSettings != null && activity.cloudChannelSettings.size() > 0) {
                    activity.channelSettingsListView.setVisibility(View.VISIBLE);
                    activity.channelSettingRow.setVisibility(View.VISIBLE);
                    
                    SyncChannelSettingAdapter channelAdapter = new SyncChannelSettingAdapter(activity.getApplicationContext(), activity.cloudChannelSettings);
                    activity.channelSettingsListView.setAdapter(channelAdapter);
                } else {
                    activity.channelSettingRow.setVisibility(View.GONE);
                    activity.channelSettingsListView.setVisibility(View.GONE);
                }
            }
            // The new adapter is kept in syncAdapter, which GroupExpandListener2 reads for the
            // group count.
            activity.sceneSettingsList.setAdapter(activity.syncAdapter);
            
            // Each message 0 attaches a fresh expand listener, replacing the previous one.
            activity.sceneSettingsList.setOnGroupExpandListener(new GroupExpandListener2(this));
            
        } else if (msg.what == 1) {// 配置加载失败
            // Codes 1 and 2 only close the dialog; the scene list keeps its previous adapter.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } else if (msg.what == 2) {// 没有上传过任何配置
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } else if (msg.what == 4) {// 上传结束
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // arg1 is 1 only when RemoteUploadCallback2 saw every remote upload succeed; otherwise
            // the dialog just closes, and any failure toasts came from message 6.
            if (msg.arg1 == 1) {
                Toast.makeText(activity.getApplicationContext(), R.string.sync_scene_remote_settings_local_uploaded_ok, Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == 5) {// 上传失败
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), R.string.sync_scene_remote_settings_local_uploaded_failure, Toast.LENGTH_LONG).show();

        } else if (msg.what == 6) {// 遥控器上传失败
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // msg.obj must be the remote name String; a null name prints as "null".
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.default_controller_name) + " " + (String) msg.obj + " " + activity.getString(R.string.UploadDiyActivity_notice_upload_failure), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 9) {// 同步配置成功
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), R.string.sync_scene_remote_settings_sync_config_successful, Toast.LENGTH_SHORT).show();

        } else if (msg.what == 3) {// 云端没有任何配置
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // An empty adapter replaces any previous scene list so stale entries disappear; the
            // channel list is left as it was.
            activity.sceneSettingsList.setAdapter(new SceneRemoteAdapter(new ArrayList<Scene>(), activity.getApplicationContext()));
            Toast.makeText(activity.getApplicationContext(), R.string.sync_scene_remote_settings_havnt_uploaded_any, Toast.LENGTH_SHORT).show();

        } else if (msg.what == 7) {// 遥控器下载出现异常
            // Code 7 leaves the loading dialog open; the 9 or -1 that CloudSettingsSyncTask sends
            // at the end closes it.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.default_controller_name) + " " + (String) msg.obj + " " + activity.getString(R.string.DownDiyActivity_download_error), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 10) {// 遥控器未找到
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.default_controller_name) + " " + (String) msg.obj + " " + activity.getString(R.string.DownDiyActivity_download_remote_not_found), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 11) {
            // 上传电视频道配置失败
            Toast.makeText(activity.getApplicationContext(), "上传电视频道配置失败", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 12) {
            // 下载电视频道配置失败
            Toast.makeText(activity.getApplicationContext(), "下载电视频道配置失败", Toast.LENGTH_SHORT).show();
        } else if (msg.what == -1) {
            // -1 is what CloudSettingsSyncTask sends when uploadChannels is false; it only closes
            // the dialog, without a toast.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
