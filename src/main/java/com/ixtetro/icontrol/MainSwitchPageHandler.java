/*
 * Takes page-switch messages posted to it and hands them to the main activity's switchActivity.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.util.Logger;

class MainSwitchPageHandler extends Handler {
    final MainActivity activity;

    MainSwitchPageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what code are ignored.
        if (msg.what == 9) {
            Logger.v("MainActivity", "执行切换页面动作...页面id=" + msg.arg1);

            // Defaults to false when the sender put no such flag in the bundle; arg1 carries the
            // page id and arg2 is passed through unchanged.
            boolean careAboutDefaultScene = msg.getData().getBoolean("intent_care_default_scene", false);
            activity.switchActivity(msg.arg1, careAboutDefaultScene, msg.arg2);
        }
    }
}
