/*
 * Runs the billing steps on the handler's thread in response to message codes posted by
 * InAppPurchase and CoinsCallback. Code 0 builds and starts the billing helper, 2 launches the
 * purchase, and 1121 and 1120 report the credit result.
 */
package com.elnotra.billing;

import android.os.Handler;
import android.os.Message;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.sorce.remotel.R;

class PurchaseHandler extends Handler {

    final InAppPurchase payment;

    PurchaseHandler(InAppPurchase payment) {

        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // set up the billing helper
            case 0:
                String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
                // Setup finishes asynchronously, so setupDone stays false until SetupListener sees
                // success.
                payment.iabHelper = new IabHelper(payment.context, base64EncodedPublicKey);
                payment.iabHelper.enableDebugLogging(false);
                try {
                    // An exception from setup is only printed and leaves setupDone false, so a
                    // later buy shows the alert.
                    payment.iabHelper.startSetup(new SetupListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // start the purchase flow for the selected item
            case 2:
                if (payment.setupDone) {
                    // 10001 is the request code that the helper matches in handleActivityResult
                    // when onResult is called.
                    payment.iabHelper.launchPurchaseFlow(payment.activity,
                            InAppPurchase.skus[payment.selectedIndex], 10001, payment.purchaseFinishedListener);
                } else {
                    payment.showAlert(payment.context.getString(R.string.pay_prompt), payment.context.getString(R.string.pay_google_why));
                }
                break;
            // coins were credited
            case 1121:
                payment.onPurchaseSuccess(msg.obj.toString());
                break;
            // crediting coins failed
            case 1120:
                payment.showPayFailure();
                break;
            default:
                break;
        }
    }
}
