/*
 * Receives the result of a PayService coin request and turns it into a message for
 * RemoteActivity's message handler. A result code of 10000 marks user assets overdue in
 * AppSettings and leads to code 1111109; any other code leads to 1111110. When the activity's
 * sharing flag is set, nothing is posted and the flag is cleared instead, so one result is
 * consumed by the sharing path.
 */
package com.ixtetro.icontrol;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.net.PayService;

class RemoteActivityCoinsListener implements PayService.GotCoinsCallback {
    final RemoteActivity activity;

    RemoteActivityCoinsListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGotCoins(int resultCode) {
        if (10000 == resultCode) {
            AppSettings.getInstance().setUserAssetsOverdue();

            if (!activity.sharing) {
                // Messages go only to an activity that is not destroyed; a destroyed activity gets
                // nothing, and in this branch the sharing flag is already false.
                if (!activity.isDestroyed()) {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1111109));
                }

            } else {
                activity.sharing = false;
            }
            AppSettings.getInstance().setUserAssetsOverdue();

        } else {
            if (!activity.sharing) {
                if (!activity.isDestroyed()) {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1111110));
                }

            } else {
                activity.sharing = false;
            }
        }
    }
}
