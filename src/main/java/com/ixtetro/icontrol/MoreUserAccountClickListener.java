/*
 * Opens the user page from the account row once the login broadcast has installed this listener.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class MoreUserAccountClickListener implements View.OnClickListener {
    /**
     * The activity is reached through the receiver that installed this listener.
     */
    final MoreLoginStateReceiver receiver;

    MoreUserAccountClickListener(MoreLoginStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.startActivity(new Intent(receiver.activity, ActivityUser.class));
    }
}
