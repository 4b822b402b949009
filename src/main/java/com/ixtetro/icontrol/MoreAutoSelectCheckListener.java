/*
 * Keeps the auto-select device setting in step with a toggle and asks for a device check when it
 * is turned on.
 */
package com.ixtetro.icontrol;

import android.widget.CompoundButton;

import com.elnotra.dev.DeviceManager;

class MoreAutoSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

    MoreAutoSelectCheckListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is stored whichever way the toggle moves.
        activity.app.setAutoSelectDev(isChecked);
        // Only switching on sends a check-devices request; switching off sends nothing.
        if (isChecked) {
            DeviceManager.getDeviceManager().sendCheckDevsRequest();
        }

    }
}
