/*
 * Negative-button handler of the finish prompt built in FinishClickListener. Its onClick is empty,
 * so finishRec is not called and nothing changes.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final FinishClickListener finishListener;

    CancelDialogListener(FinishClickListener finishclicklistener) {
        super();
        finishListener = finishclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
