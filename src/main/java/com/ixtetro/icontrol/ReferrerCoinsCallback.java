/*
 * Receives the result of the referrer_got_coins request made after registration and only logs the
 * error code; nothing else in the registration flow waits for it or reacts to it.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.util.Logger;

class ReferrerCoinsCallback implements PayService.ReferrerGotCallback {
    final RegisterLoginCallback parent;

    ReferrerCoinsCallback(RegisterLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onGot(int errorCode) {
        Logger.e("TiQiaRegistActivity", "IxtetroLoginActivity..........login........7........referrer_got_coins...... errcode = " + errorCode);
    }
}
