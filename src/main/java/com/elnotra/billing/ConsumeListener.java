/*
 * Handles the end of consuming a store purchase. When the consumed product matches the one the
 * user picked, it works out the coin amount, closes the progress dialog and asks the coin server
 * to credit the user, and the reply goes to CoinsCallback. A failed consume cancels the purchase.
 */
package com.elnotra.billing;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.util.Logger;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {

    final InAppPurchase payment;

    ConsumeListener(InAppPurchase payment) {
        this.payment = payment;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        Logger.d("TrivialDrive", "进入Google play 第二个接口" + "Consumption finished. Purchase: "
                + purchase + ", result: " + result + ",response:"
                + result.getResponse());
        if (result.isSuccess()) {
            // A successful consume of any product other than skus[selectedIndex] does nothing
            // more, and an index outside 0 to 4 makes this lookup throw.
            if (purchase.getSku().equals(InAppPurchase.skus[payment.selectedIndex])
                    && result.getResponse() == 0) {
                payment.pendingCoins = 0;
                // Maps the index to coins as 0 to 2, 1 to 3, 2 to 5, 3 to 10 and 4 to 20; for
                // example, index 3 credits 10 coins.
                switch (payment.selectedIndex) {
                    case 0:
                        payment.pendingCoins = 2;
                        break;
                    case 1:
                        payment.pendingCoins = 3;
                        break;
                    case 2:
                        payment.pendingCoins = 5;
                        break;
                    case 3:
                        payment.pendingCoins = 10;
                        break;
                    case 4:
                        payment.pendingCoins = 20;
                        break;
                }

                // Clearing the dialog here means a later cancelPurchase call finds no purchase in
                // progress and does nothing.
                if (payment.progressDialog != null) {
                    payment.progressDialog.dismiss();
                    payment.progressDialog = null;
                }

                PayService.getInstance(payment.context).buyOrEarnCoins(AppSettings
                        .getInstance().getUser().getId(), payment.pendingCoins, 0, new CoinsCallback(this));
            }
        } else {
            payment.cancelPurchase();
            Logger.d("TrivialDrive", "Error while consuming: " + result);
        }
    }
}
