/*
 * Calls the activity's initScreen on click, doing exactly what the refresh listener does.
 */
package com.ixtetro.icontrol;

import android.view.View;

class MacroKeyResetClickListener implements View.OnClickListener {
    final MacroKeySettingActivity activity;
    MacroKeyResetClickListener(MacroKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initScreen();
    }
}
