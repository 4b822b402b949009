/*
 * Handles a no answer about a tested key: marks that key name as failed in the test-keys adapter
 * and closes the dialog, leaving the done button untouched.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class KeyTestErrorClickListener implements DialogInterface.OnClickListener {

    final AutoMatchMessageHandler handler;
    private final String keyName;

    KeyTestErrorClickListener(AutoMatchMessageHandler handler, String keyName) {
        this.handler = handler;
        this.keyName = keyName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.testKeysAdapter.setKeyTestStateError(keyName);
        dialog.dismiss();
    }
}
