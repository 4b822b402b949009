/*
 * A click on its view ends user-info editing through exitInfoEdit on the held ActivityUser.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {

    final ActivityUser user;

    UserInfoClickListener(ActivityUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.exitInfoEdit();
    }
}
