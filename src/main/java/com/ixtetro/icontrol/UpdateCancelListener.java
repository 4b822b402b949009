/*
 * Cancels an update in progress: it closes activity.updateDialog rather than the clicked dialog
 * argument, then asks the upload helper to stop updating.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class UpdateCancelListener implements android.content.DialogInterface.OnClickListener {
    final IControlBaseActivity activity;

    UpdateCancelListener(IControlBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.updateDialog.dismiss();

        activity.uploadHelper.stopUpdate();
    }

}
