/*
 * Starts the login screen from the More page when clicked.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class MoreLoginEntryClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreLoginEntryClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A plain intent with no extras, so the login screen gets no target to open afterwards.
        activity.startActivity(new Intent(activity, TiQiaLoginActivity.class));

    }
}
