/*
 * Cancel button of the add-favorite-channel dialog. It closes the clicked dialog and shows the
 * favorites dialog again, so the user goes back to the list without adding anything.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;

class AddFavoriteChannelCancelListener implements DialogInterface.OnClickListener {
    private final FeatureDialog dialog;
    final AddFavoriteChannelHandler owner;

    AddFavoriteChannelCancelListener(AddFavoriteChannelHandler owner, FeatureDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialog.show();
    }
}
