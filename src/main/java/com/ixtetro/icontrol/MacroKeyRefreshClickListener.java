/*
 * Rebuilds the macro-key settings screen by calling the activity's initScreen when clicked.
 */
package com.ixtetro.icontrol;

import android.view.View;

class MacroKeyRefreshClickListener implements View.OnClickListener {
    final MacroKeySettingActivity activity;
    MacroKeyRefreshClickListener(MacroKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initScreen();
    }
}
