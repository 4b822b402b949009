/*
 * Opens scene-remote sync settings when auto-login is on; otherwise it routes through login with
 * extras that tell the login screen to go on to sync.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.elnotra.util.AppSettings;

class MoreSyncSettingsClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreSyncSettingsClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //如果登录提示登录后在进行设置
        Intent intent;
        // Auto-login is the only condition checked before opening the sync screen directly.
        if (AppSettings.getInstance().isAutoLogin()) {
            intent = new Intent(activity, SceneRemoteSettingSyncActivity.class);
            // The same source marker, 101, is sent on both paths.
            intent.putExtra("intent_params_key_where_from", 101);
        } else {
            intent = new Intent(activity, TiQiaLoginActivity.class);
            intent.putExtra("where_going_after_login", 10001);//将登录 转跳到 场景遥控器同步界面
            intent.putExtra("intent_params_key_where_from", 101);//标记未登录转场景遥控器同步界面
        }

        activity.startActivity(intent);
    }
}
