/*
 * Click handler for the share button of the go-market dialog. It asks RemoteActivity to share its
 * screen, stores the same fixed Date as the praise button, and closes the dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.AppSettings;

import java.util.Date;

class GoMarketShareListener implements View.OnClickListener {
    final RemoteActivityHandler handler;
    private final FeatureDialog dialog;

    GoMarketShareListener(RemoteActivityHandler handler, FeatureDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.activity.shareScreen();

        AppSettings.getInstance().saveShowGoMarketsTime(new Date(1111111111));

        dialog.dismiss();
    }
}
