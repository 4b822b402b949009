/*
 * Flags that the USB device needs reconnecting before stopping signal listening through
 * endListening, then resets modeIndex to -1.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class EndListeningListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    EndListeningListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.usbNeedReconnect = true;
        activity.endListening();
        activity.modeIndex = -1;
    }
}
