/*
 * setPositiveButton installs this on an existing layout: it calls the positive listener with the
 * builder's dialog and -1 (BUTTON_POSITIVE) and leaves the dialog open.
 */
package com.elnotra.entity;

import android.view.View;

class PositiveButtonListener implements android.view.View.OnClickListener
{
    final com.elnotra.entity.CustomDialog.Builder builder;

    @Override
    public void onClick(View v)
    {
        builder.positiveListener.onClick(builder.dialog, -1);
    }

    PositiveButtonListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }
}
