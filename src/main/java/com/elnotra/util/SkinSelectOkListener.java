/*
 * OK button of the skin selection dialog. When a skin is selected, it passes that skin to
 * RemoteMenuHandler.applySkin, which restyles the layout, saves the change and broadcasts it, and
 * then it closes the dialog.
 */
package com.elnotra.util;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.view.SelectControllerSkinView;
import com.elnotra.view.remotelayout.RemoteLayout;
import com.ixtetro.icontrol.model.Scene;

class SkinSelectOkListener implements DialogInterface.OnClickListener {

    private final SelectControllerSkinView skinSelectView;
    private final Scene scene;
    private final RemoteLayout layout;
    private final FeatureDialog dialog;
    final RemoteMenuHandler owner;

    SkinSelectOkListener(RemoteMenuHandler owner, SelectControllerSkinView skinSelectView, Scene scene, RemoteLayout layout, FeatureDialog dialog) {
        this.owner = owner;
        this.skinSelectView = skinSelectView;
        this.scene = scene;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no skin selected, nothing is applied and this listener does not close the dialog,
        // so the user can still pick a skin or cancel.
        if (skinSelectView.getSelectedSkin() != null) {

            owner.applySkin(scene, layout, skinSelectView.getSelectedSkin());
            this.dialog.dismiss();
        }
    }
}
