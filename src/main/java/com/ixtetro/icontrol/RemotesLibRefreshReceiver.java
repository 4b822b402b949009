/*
 * Broadcast receiver that reloads RemotesLibActivity's remotes with an empty keyword when it
 * receives the "intent_action_refrash_remotes_list" action.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RemotesLibRefreshReceiver extends BroadcastReceiver {
    final RemotesLibActivity activity;

    RemotesLibRefreshReceiver(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and the empty keyword means the current search text is not
        // used for this reload.
        if (intent.getAction().equals("intent_action_refrash_remotes_list")) {

            activity.loadRemotes("");
        }
    }
}
