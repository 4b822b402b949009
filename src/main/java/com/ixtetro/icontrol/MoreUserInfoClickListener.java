/*
 * Starts the user page from the More screen when clicked.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class MoreUserInfoClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreUserInfoClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A plain intent with no extras, so the user page starts with no arguments.
        activity.startActivity(new Intent(activity, ActivityUser.class));

    }
}
