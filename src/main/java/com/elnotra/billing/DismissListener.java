/*
 * Cancels the purchase in progress through cancelPurchase whenever the alert from showAlert is
 * dismissed, by its button or otherwise.
 */
package com.elnotra.billing;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final InAppPurchase payment;

    DismissListener(InAppPurchase payment) {
        this.payment = payment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        payment.cancelPurchase();
    }
}
