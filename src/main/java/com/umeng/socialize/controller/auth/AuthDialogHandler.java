/*
 * Handler on the supplied looper that closes SocializeController's shared static loading dialog
 * when it receives a message whose what is 0; other messages are ignored.
 */
package com.umeng.socialize.controller.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class AuthDialogHandler extends Handler {

    AuthDialogHandler(Looper looper) {
        super(looper);
    }

    public void handleMessage(Message msg) {
        if (0 == msg.what) {
            Log.d(SocializeController.TAG, "### when auth, close the loading dialog...");
            if (null != SocializeController.loadingDialog) {
                // Only an existing, showing dialog is dismissed, and any exception from dismiss is
                // swallowed, so handling the message never throws.
                if (SocializeController.loadingDialog.isShowing())
                    try {
                        SocializeController.loadingDialog.dismiss();
                    } catch (Exception e) {
                        // nop
                    }
            }
        }
    }
}
