/*
 * Abandons macro-key editing by returning RESULT_CANCELED to the caller and closing the screen.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class MacroKeyCancelListener implements View.OnClickListener {
    final MacroKeySettingActivity activity;
    MacroKeyCancelListener(MacroKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result must be set before finish so the calling activity receives the cancel code.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
