/*
 * Confirm button of the air timer dialog built by RemoteActivityHandler. It reads the number from
 * the UpDownEditText, sends the stored RemoteKey with that time through the activity's sendHelper,
 * and then closes the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.UpDownEditText;
import com.ixtetro.icontrol.model.RemoteKey;

class TimerKeyConfirmListener implements DialogInterface.OnClickListener {

    private final UpDownEditText input;
    private final RemoteKey params;
    final RemoteActivityHandler handler;

    TimerKeyConfirmListener(RemoteActivityHandler handler, UpDownEditText input, RemoteKey params) {
        this.handler = handler;
        this.input = input;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value is read at click time, so the last number the user set is the one sent; params
        // may be null if the message carried no key.
        int time = input.getInputNum();
        handler.activity.sendHelper.sendProtocolTimerKey(params, time);
        dialog.dismiss();
    }
}
