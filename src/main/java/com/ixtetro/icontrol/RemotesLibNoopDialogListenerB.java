/*
 * Second RemotesLibActivity dialog button listener with an empty onClick, so a press adds no
 * action of its own.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class RemotesLibNoopDialogListenerB implements DialogInterface.OnClickListener {
    final RemotesLibActivity activity;

    RemotesLibNoopDialogListenerB(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
