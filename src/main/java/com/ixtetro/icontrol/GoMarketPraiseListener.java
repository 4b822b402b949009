/*
 * Click handler for the praise button of the go-market dialog. It starts the Intent that
 * MarketUtils builds from the activity's application context, saves a fixed Date as the go-market
 * time, and then dismisses the dialog.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.MarketUtils;

import java.util.Date;

class GoMarketPraiseListener implements View.OnClickListener {
    final RemoteActivityHandler handler;
    private final FeatureDialog dialog;

    GoMarketPraiseListener(RemoteActivityHandler handler, FeatureDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = MarketUtils.getMarketIntent(handler.activity.getApplicationContext());

        handler.activity.startActivity(intent2);

        // A constant Date is stored here instead of the current time, as in the share button and
        // unlike the next-week button.
        AppSettings.getInstance().saveShowGoMarketsTime(new Date(1111111111));

        dialog.dismiss();
    }
}
