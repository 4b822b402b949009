/*
 * Click handler for the next-week button of the go-market dialog. It stores the current time as
 * the go-market time in AppSettings and closes the dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.AppSettings;

import java.util.Date;

class GoMarketNextWeekListener implements View.OnClickListener {
    final RemoteActivityHandler handler;
    private final FeatureDialog dialog;

    GoMarketNextWeekListener(RemoteActivityHandler handler, FeatureDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Saving the current time, not a fixed Date, is what sets this button apart from the
        // praise and share buttons.
        AppSettings.getInstance().saveShowGoMarketsTime(new Date());

        dialog.dismiss();
    }
}
