/*
 * Negative-button listener for the data-traffic notice built by RemoteActivityHandler; pressing it
 * only closes the dialog and changes no setting.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class DataTrafficCancelListener implements DialogInterface.OnClickListener {
    final RemoteActivityHandler handler;

    DataTrafficCancelListener(RemoteActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
