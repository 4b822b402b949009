/*
 * Keeps the More page in step with broadcasts about device state and login state. A device
 * broadcast refreshes the shown device name. Login and logout broadcasts change the account text
 * and swap the account row's click listener. After a login a click opens the user page, and after
 * a logout it opens the login page; any other action is ignored.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.dev.DeviceChecker;
import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.util.Logger;

class MoreLoginStateReceiver extends BroadcastReceiver {
    /**
     * Held so the listeners this receiver installs can reach the activity.
     */
    final MoreActivity activity;

    MoreLoginStateReceiver(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shows the name of the device type the device manager currently reports.
        if (intent.getAction().equals("intent_action_green_light")) {

            Logger.w("MoreActivity", "onReceive...............INTENT_ACTION_GREEN_LIGHT........mDevManager.getDeviceType() = " + activity.deviceManager.getDeviceType());
            activity.txtUsingDevice.setText(DeviceChecker.getDeviceName(activity.deviceManager.getDeviceType()));

        } else if (intent.getAction().equals("com.elnotra.broadcast.login_success")) {
            // Reads the user saved in the app settings, whose nickname replaces the account text.
            User user = AppSettings.getInstance().getUser();
            activity.txtAccountInfo.setText(user.getNickName());
            // Each login installs a new listener, replacing the one set by an earlier broadcast.
            activity.layoutMyAccount.setOnClickListener(new MoreUserAccountClickListener(this));
        } else if (intent.getAction().equals("com.elnotra.broadcast.logout")) {
            // Resets the account text and points the row back at the login screen.
            activity.txtAccountInfo.setText(R.string.layout_mote_account_not_login);
            activity.layoutMyAccount.setOnClickListener(new MoreLoginClickListener(this));
        }
    }
}
