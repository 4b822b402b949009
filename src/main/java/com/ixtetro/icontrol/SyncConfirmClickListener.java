/*
 * Handles the sync button by asking for confirmation in a dialog before any transfer: upload for
 * the local source, download for the cloud source. The OK listeners start the transfer, while the
 * cancel listeners only dismiss the dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class SyncConfirmClickListener implements View.OnClickListener {

    final SceneRemoteSettingSyncActivity activity;
    
    SyncConfirmClickListener(SceneRemoteSettingSyncActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.settingSource == SceneRemoteSettingSyncActivity.SettingSource.LOCAL) {
            // With the local source and localScenes still null, the click does nothing, not even a
            // dialog.
            if (activity.localScenes != null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(R.string.sync_scene_remote_settings_confirm_upload);
                builder.setPositiveButton(R.string.public_ok, new ConfirmUploadOkListener(this));
                builder.setNegativeButton(R.string.public_cancel, new ConfirmUploadCancelListener(this));
                builder.create().show();

            }
        } else {
            // The cloud path shows its dialog unconditionally, even before cloud scenes are
            // loaded.
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(R.string.sync_scene_remote_settings_confirm_download);
            builder.setPositiveButton(R.string.public_ok, new ConfirmDownloadOkListener(this));
            builder.setNegativeButton(R.string.public_cancel, new ConfirmDownloadCancelListener(this));
            builder.create().show();

        }
    }

}
