/*
 * Stops a running update through the upload helper and records that no update notice is needed;
 * the clicked dialog is not dismissed here.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class UpdateStopListener implements android.content.DialogInterface.OnClickListener {
    final IControlBaseActivity activity;

    UpdateStopListener(IControlBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.uploadHelper.stopUpdate();
        activity.app.setNotNeedNoticeUpdate();
    }
}
