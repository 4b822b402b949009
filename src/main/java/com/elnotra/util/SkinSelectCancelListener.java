/*
 * Cancel button of the skin selection dialog from RemoteMenuHandler.changStyle; it dismisses that
 * stored dialog and leaves the remote's style unchanged.
 */
package com.elnotra.util;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;

class SkinSelectCancelListener implements DialogInterface.OnClickListener {
    final RemoteMenuHandler owner;


    private final FeatureDialog dialog;

    SkinSelectCancelListener(RemoteMenuHandler owner, FeatureDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
