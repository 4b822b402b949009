/*
 * Cancel button of the upload confirmation dialog: it only dismisses the dialog, so nothing is
 * uploaded.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class ConfirmUploadCancelListener implements DialogInterface.OnClickListener{
    final SyncConfirmClickListener listener;
    
    ConfirmUploadCancelListener(SyncConfirmClickListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
