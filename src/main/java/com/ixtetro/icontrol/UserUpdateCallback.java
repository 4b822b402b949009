/*
 * Maps the user-update result code to a message for the user screen's handler: 10000 sends 1106,
 * 40001 sends 1105, and any other code sends 1107. The handler then decides what the user sees.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;

class UserUpdateCallback implements UserService.UpdateUserListener {
    final ActivityUser activity;

    UserUpdateCallback(ActivityUser activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateUserDone(int error_code) {
        Logger.i("ActivityUser", "onUpdateUserDone..............error_code = " + error_code);
        if (error_code == 10000) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1106));
        } else if (error_code == 40001) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1105));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(1107));
        }
    }
}
