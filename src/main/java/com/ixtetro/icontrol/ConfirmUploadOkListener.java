/*
 * OK button of the upload confirmation dialog: dismisses it, then calls uploadLocalSettings on the
 * activity reached through the click listener.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ConfirmUploadOkListener implements DialogInterface.OnClickListener{
    final SyncConfirmClickListener listener;
    
    ConfirmUploadOkListener(SyncConfirmClickListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.uploadLocalSettings();
    }
}
