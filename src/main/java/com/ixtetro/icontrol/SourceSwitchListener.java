/*
 * Flips the sync screen between local and cloud sources: it updates the switcher, button and
 * notice text, then shows the updating dialog. Switching to cloud requests the bought remote IDs
 * while remoteNames is still null; switching to local starts a thread that creates the RemoteApi
 * instance.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class SourceSwitchListener implements View.OnClickListener {
    final SceneRemoteSettingSyncActivity activity;
    
    SourceSwitchListener(SceneRemoteSettingSyncActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.settingSource == SceneRemoteSettingSyncActivity.SettingSource.LOCAL) {
            
            activity.settingSource = SceneRemoteSettingSyncActivity.SettingSource.CLOUD;
            activity.localCloudSwitcher.setBackgroundResource(R.drawable.img_local_cloud_switcher_cloud);
            activity.uploadDownloadButton.setBackgroundResource(R.drawable.selector_download);
            activity.configText.setText(R.string.sync_scene_remote_settings_sync_config_download_notice);
            // The bought-remotes row appears only on the oversea build when switching to cloud,
            // but it is hidden on every switch to local.
            if (AppSettings.isOverseaVersion()) {
                activity.buyedRemotesLayout.setVisibility(View.VISIBLE);
            }
            if (activity.remoteNames == null) {
                // The return value is stored at once and BuyedRemoteIdsLoadedListener overwrites
                // it when loading finishes; once non-null, later switches reuse it.
                activity.remoteNames = AppSettings.getInstance().getBuyedRemoteIDs(new BuyedRemoteIdsLoadedListener(this));
            }
        } else {
            
            activity.settingSource = SceneRemoteSettingSyncActivity.SettingSource.LOCAL;
            activity.localCloudSwitcher.setBackgroundResource(R.drawable.img_local_cloud_switcher_local);
            activity.uploadDownloadButton.setBackgroundResource(R.drawable.selector_upload);
            activity.configText.setText(R.string.sync_scene_remote_settings_sync_config_upload_notice);
            activity.buyedRemotesLayout.setVisibility(View.GONE);
            new Thread(new RemoteLoadTask(this)).start();
        }
        Logger.d("SceneRemoteSettingSyncActivity", "initListeners.....................syncLoadSettings..........重新加载来源数据....");
        // Runs for both directions, so every switch shows the updating dialog.
        activity.showUpdatingDialog();
    }
    
}
