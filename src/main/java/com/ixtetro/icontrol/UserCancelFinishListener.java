/*
 * Closes ActivityUser with RESULT_CANCELED when clicked, so the starting activity receives a
 * cancelled result.
 */
package com.ixtetro.icontrol;

import android.view.View;

class UserCancelFinishListener implements View.OnClickListener {
    final ActivityUser user;

    UserCancelFinishListener(ActivityUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.setResult(ActivityUser.RESULT_CANCELED);
        user.finish();

    }
}
