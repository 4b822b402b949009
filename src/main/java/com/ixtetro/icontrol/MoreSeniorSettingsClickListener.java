/*
 * Opens the senior settings screen when clicked.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class MoreSeniorSettingsClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreSeniorSettingsClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A plain intent with no extras starts the settings activity.
        Intent intent = new Intent(activity, MoreSeniorSettingsActivity.class);

        activity.startActivity(intent);
    }
}
