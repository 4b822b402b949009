package com.ixtetro.icontrol;

import android.content.DialogInterface;

/**
 * Confirming finish stores the learned remote through finishRec and then closes the dialog.
 */
class ConfirmFinishListener implements android.content.DialogInterface.OnClickListener {
    final FinishClickListener finishListener;

    ConfirmFinishListener(FinishClickListener finishclicklistener) {
        super();
        finishListener = finishclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        finishListener.activity.finishRec();
        dialoginterface.dismiss();
    }
}
