/*
 * Decides what follows the purchase screen. A purchase of the chosen product is consumed at once.
 * An owned or mismatched product leads to an inventory query that consumes whatever is owned. Any
 * other failure cancels the purchase.
 */
package com.elnotra.billing;

import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {

    final InAppPurchase payment;

    PurchaseListener(InAppPurchase payment) {
        this.payment = payment;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Logger.d("TrivialDrive",
                "进入Google play 第一个接口" + "Purchase finished: " + result
                        + "----" + result.getResponse() + "--" + ", purchase: "
                        + purchase);
        if (result.isFailure()) {
            // item already owned
            if (result.getResponse() == 7) {
                Logger.d("TrivialDrive", "Setup successful. Querying inventory."
                        + "有待处理物品，进去处理回调接口");
                // The earlier purchase was never consumed, so the inventory query lets
                // InventoryListener consume it and credit coins.
                payment.iabHelper.queryInventoryAsync(payment.inventoryListener);
            // user cancelled
            } else if (result.getResponse() == -1005) {
                Toast.makeText(payment.context, payment.context.getString(R.string.pay_cancel_purchase), Toast.LENGTH_LONG).show();
                payment.cancelPurchase();
            } else {
                // Other failures cancel the purchase without showing a toast.
                payment.cancelPurchase();
            }
        } else {
            Logger.d("TrivialDrive", "Purchase successful.sku=" + purchase.getSku()
                    + "---skus[number]=" + InAppPurchase.skus[payment.selectedIndex]);
            // Compared with the product the user picked, because ConsumeListener derives the coin
            // amount from selectedIndex.
            if (purchase.getSku().equals(InAppPurchase.skus[payment.selectedIndex])) {
                payment.iabHelper.consumeAsync(purchase, payment.consumeFinishedListener);
            } else {
                // A different product is not consumed here; the inventory query consumes whatever
                // is owned.
                payment.iabHelper.queryInventoryAsync(payment.inventoryListener);
            }
        }

    }

}
