/*
 * Positive-button listener for the data-traffic notice dialog. When clicked it reads the dialog's
 * checkbox and, if the box is ticked, calls the application's setNeedNoticeDataTraffic before
 * closing the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DataTrafficNoticeListener implements DialogInterface.OnClickListener {
    private final CheckBox box;
    final RemoteActivityHandler handler;

    DataTrafficNoticeListener(RemoteActivityHandler handler, CheckBox box) {
        this.handler = handler;
        this.box = box;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checkbox is read at click time, so the state the user left it in decides.
        if (box.isChecked()) {
            handler.activity.app.setNeedNoticeDataTraffic();
        }
        dialog.dismiss();
    }
}
