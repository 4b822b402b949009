/*
 * Records that the asynchronous billing setup succeeded by setting setupDone on the purchase
 * object reached through the handler. A failure is only logged, so buy keeps showing the alert
 * until message 0 runs setup again.
 */
package com.elnotra.billing;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.ixtetro.icontrol.util.Logger;

class SetupListener implements IabHelper.OnIabSetupFinishedListener {

    final PurchaseHandler handler;

    SetupListener(PurchaseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Logger.d("TrivialDrive", "Problem setting up in-app billing: " + result);
        } else {
            handler.payment.setupDone = true;
        }
    }
}
