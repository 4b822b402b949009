/*
 * Handles a yes answer about a tested key: marks the key name as working in the test-keys adapter,
 * enables the done button, and closes the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class KeyTestOkClickListener implements DialogInterface.OnClickListener {

    final AutoMatchMessageHandler handler;
    private final String keyName;

    KeyTestOkClickListener(AutoMatchMessageHandler handler, String keyName) {
        this.handler = handler;
        this.keyName = keyName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        handler.activity.testKeysAdapter.setKeyTestStateOk(keyName);
        handler.activity.matchDoneButton.setEnabled(true);
        dialog.dismiss();
    }
}
