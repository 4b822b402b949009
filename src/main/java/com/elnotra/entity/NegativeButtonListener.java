/*
 * setNegativeButton installs this on an existing layout when a listener is given: it calls that
 * listener with the builder's dialog and -2 (BUTTON_NEGATIVE), then dismisses that dialog.
 */
package com.elnotra.entity;

import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        builder.negativeListener.onClick(builder.dialog, -2);
        builder.dialog.dismiss();
    }

    NegativeButtonListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }
    final com.elnotra.entity.CustomDialog.Builder builder;
}
