/*
 * Opens the suggestion screen when auto-login is on; otherwise it opens the login screen with a
 * marker for where to go afterwards.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.elnotra.util.AppSettings;

class MoreSuggestClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreSuggestClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The choice depends only on the auto-login setting, not on any other login check.
        if (AppSettings.getInstance().isAutoLogin()) {
            intent = new Intent(activity, TiQiaCloudSuggestActivity.class);
        } else {
            intent = new Intent(activity, TiQiaLoginActivity.class);
            // 10003 is read by the login screen to pick where to go once login succeeds.
            intent.putExtra("where_going_after_login", 10003);
        }
        activity.startActivity(intent);
    }
}
