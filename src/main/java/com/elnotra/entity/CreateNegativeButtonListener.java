/*
 * Click handler that create() puts on the negative button when a listener was given: it reports -2
 * (DialogInterface.BUTTON_NEGATIVE) to the builder's negative listener, then dismisses the
 * builder's dialog.
 */
package com.elnotra.entity;

import android.view.View;

class CreateNegativeButtonListener implements android.view.View.OnClickListener {
    final com.elnotra.entity.CustomDialog.Builder builder;


    @Override
	public void onClick(View v)
    {
        builder.negativeListener.onClick(builder.dialog, -2);
        builder.dialog.dismiss();
    }

    CreateNegativeButtonListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }
}
