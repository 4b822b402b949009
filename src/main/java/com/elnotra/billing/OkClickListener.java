/*
 * Closes the alert built by showAlert when its neutral button is pressed, and that dismissal then
 * cancels the purchase through DismissListener.
 */
package com.elnotra.billing;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final InAppPurchase payment;

    OkClickListener(InAppPurchase payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
