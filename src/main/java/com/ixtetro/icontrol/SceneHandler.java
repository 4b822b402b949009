/*
 * Handler for the scene screen. Every message dismisses a showing loading dialog. Message 101,
 * posted by ScenePushSyncTask after syncing rooms, also shows the sync-done toast.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sorce.remotel.R;

class SceneHandler extends Handler {

    final SceneActivity activity;

    SceneHandler(SceneActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        if ( msg.what == 101 )
            Toast.makeText(activity.getApplicationContext(), R.string.tcl_push_syn_rooms_done, Toast.LENGTH_SHORT).show();
    }
}
