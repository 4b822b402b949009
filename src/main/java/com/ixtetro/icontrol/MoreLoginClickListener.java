/*
 * Opens the login screen when the account row is clicked while the user is logged out.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class MoreLoginClickListener implements View.OnClickListener {
    /**
     * The activity is reached through the receiver that installed this listener.
     */
    final MoreLoginStateReceiver receiver;

    MoreLoginClickListener(MoreLoginStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.startActivity(new Intent(receiver.activity, TiQiaLoginActivity.class));
    }
}
