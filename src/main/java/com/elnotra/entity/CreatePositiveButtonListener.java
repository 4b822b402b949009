/*
 * Handler that create() puts on the positive button when a listener was given: it passes the
 * builder's dialog and -1 (DialogInterface.BUTTON_POSITIVE) to that listener and leaves the dialog
 * open.
 */
package com.elnotra.entity;

import android.view.View;

class CreatePositiveButtonListener implements android.view.View.OnClickListener {
    final com.elnotra.entity.CustomDialog.Builder builder;

   @Override
public void onClick(View v)
    {
        builder.positiveListener.onClick(builder.dialog, -1);
    }

    CreatePositiveButtonListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }
}
