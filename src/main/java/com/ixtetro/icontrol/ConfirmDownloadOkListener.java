/*
 * OK button of the download confirmation dialog: dismisses it, then calls downloadCloudSettings on
 * the activity reached through the click listener.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ConfirmDownloadOkListener implements DialogInterface.OnClickListener{
    final SyncConfirmClickListener listener;
    
    ConfirmDownloadOkListener(SyncConfirmClickListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.downloadCloudSettings();
    }
}
