/*
 * Handles the reply to a registration request. On success it saves the user through AppSettings,
 * the app and the database. If the referrer field holds text, it also asks PayService to credit
 * coins through referrer_got_coins. The prepared Message, with what 0, 2 (referrer in obj) or 1,
 * is then posted to the activity's handler, and the UserService request is closed.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;

class RegisterLoginCallback implements UserService.RegisterListener {
    final TiQiaRegistActivity activity;
    private final Message message;
    private final String referrer;
    private final UserService request;

    RegisterLoginCallback(TiQiaRegistActivity activity, Message message, String referrer, UserService request) {
        this.activity = activity;
        this.message = message;
        this.referrer = referrer;
        this.request = request;
    }

    @Override
    public void onRegisterDone(int errorCode, User user) {

        // Success needs both code 10000 and a non-null user; code 10000 with a null user falls
        // through to the generic failure code 1.
        if (errorCode == 10000 && user != null) {
            message.what = 0;
            Logger.e("TiQiaRegistActivity", "IxtetroLoginActivity..........login........4");
            AppSettings.getInstance().saveUser(user);
            activity.app.setLastLoginName(user.getEmail());
            activity.dataBaseManager.saveUser(user, false);
            Logger.e("TiQiaRegistActivity", "IxtetroLoginActivity..........login........6........backUser=" + user);
            // The referrer is read again from the edit field instead of the referrer field, and
            // blank or whitespace-only input sends no request.
            if (activity.referrerEdit.getText() != null) {
                String referrer1 = activity.referrerEdit.getText().toString().trim();
                if (!referrer1.equals("")) {
                    PayService.getInstance(activity.getApplicationContext()).referrer_got_coins(referrer1, user.getEmail(), new ReferrerCoinsCallback(this));
                }
            }

        } else if (errorCode == 40007) {
            // For code 40007 the handler receives, in obj, the referrer string captured at
            // construction.
            message.what = 2;
            message.obj = referrer;
        } else {
            message.what = 1;
        }
        Logger.v("TiQiaRegistActivity", "login()...........04");
        // The post is skipped for a destroyed activity, but the request is still closed after it.
        if (!activity.isDestroyed()) {
            activity.handler.sendMessage(message);
        }
        request.close();
    }

}
