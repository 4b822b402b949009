/*
 * Closes the payment-failure dialog built by showPayFailure when its button is pressed, with no
 * other effect.
 */
package com.elnotra.billing;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final InAppPurchase payment;

    CancelClickListener(InAppPurchase payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
