/*
 * Cancel button of the download confirmation dialog: it only dismisses the dialog, so nothing is
 * downloaded.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ConfirmDownloadCancelListener implements DialogInterface.OnClickListener{
    final SyncConfirmClickListener listener;
    
    ConfirmDownloadCancelListener(SyncConfirmClickListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
