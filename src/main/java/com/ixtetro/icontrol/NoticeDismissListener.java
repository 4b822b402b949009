/*
 * On click, records in the app that no update notice is needed, ends the upload helper's updating
 * state and then closes the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class NoticeDismissListener implements android.content.DialogInterface.OnClickListener {
    final IControlBaseActivity activity;

    NoticeDismissListener(IControlBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.app.setNotNeedNoticeUpdate();

        activity.uploadHelper.setUpdateingEnd();

        dialog.dismiss();

    }

}
