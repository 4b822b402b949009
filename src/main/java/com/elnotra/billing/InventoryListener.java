/*
 * Handles the result of a query for owned products. When the query succeeds, it starts an
 * asynchronous consume, reported to ConsumeListener, for each of five product ids the user still
 * owns. A null inventory or a failed result is only logged, so nothing here closes the progress
 * dialog or cancels the purchase.
 */
package com.elnotra.billing;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.ixtetro.icontrol.util.Logger;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {

    final InAppPurchase payment;

    InventoryListener(InAppPurchase payment) {

        this.payment = payment;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {

        Logger.d("TrivialDrive", "进入Google play 第三个接口"
                + "Query inventory finished.");
        // Checked before the result, so a null inventory is logged and skipped even if the result
        // reports success.
        if (inventory == null) {
            Logger.d("TrivialDrive", "inventory==null  ------Failed to query inventory: "
                    + result);
        } else if (result.isFailure()) {
            Logger.d("TrivialDrive", "初始化失败-----Failed to query inventory: "
                    + result);
        } else {
            // Each check is independent, so several owned products start several consumes at once,
            // all reporting to the same ConsumeListener, which credits coins only for the one
            // matching skus[selectedIndex].
            if (inventory.hasPurchase("ixtetro_one")) {
                Logger.d("TrivialDrive", "Query inventory was successful.------one");
                Purchase purchase = inventory
                        .getPurchase("ixtetro_one");
                // Consuming the purchase lets the product be bought again and, on success, lets
                // ConsumeListener credit the coins.
                payment.iabHelper.consumeAsync(purchase, payment.consumeFinishedListener);
            }
            if (inventory.hasPurchase("ixtetro_two")) {
                Logger.d("TrivialDrive", "Query inventory was successful.------two");
                Purchase purchase = inventory
                        .getPurchase("ixtetro_two");
                payment.iabHelper.consumeAsync(purchase, payment.consumeFinishedListener);
            }
            if (inventory.hasPurchase("ixtetro_three")) {
                Logger.d("TrivialDrive", "Query inventory was successful.------three");
                Purchase purchase = inventory
                        .getPurchase("ixtetro_three");
                payment.iabHelper.consumeAsync(purchase, payment.consumeFinishedListener);
            }
            if (inventory.hasPurchase("ixtetro_four")) {
                Logger.d("TrivialDrive", "Query inventory was successful.------four");
                Purchase purchase = inventory
                        .getPurchase("ixtetro_four");
                payment.iabHelper.consumeAsync(purchase, payment.consumeFinishedListener);
            }
            if (inventory.hasPurchase("ixtetro_five")) {
                Logger.d("TrivialDrive", "Query inventory was successful.------five");
                Purchase purchase = inventory
                        .getPurchase("ixtetro_five");
                payment.iabHelper.consumeAsync(purchase, payment.consumeFinishedListener);
            }
        }
    }
}
