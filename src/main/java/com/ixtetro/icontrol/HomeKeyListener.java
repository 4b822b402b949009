/*
 * Reacts to the home key: a short press logs and sends a broadcast with the
 * intent_aciton_app_back_ground action from the activity, and a long press does nothing.
 */
package com.ixtetro.icontrol;

import android.content.Intent;

import com.elnotra.util.HomeKeyWatcher;
import com.ixtetro.icontrol.util.Logger;

class HomeKeyListener implements HomeKeyWatcher.OnHomeKeyListener {
    final IControlBaseActivity activity;

    HomeKeyListener(IControlBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomePressed() {
        Logger.w("MyDebug", "Home键按下？...onHomePressed........................#############################");
        activity.sendBroadcast(new Intent("intent_aciton_app_back_ground"));
    }

    @Override
    public void onHomeLongPressed() {

    }
}
