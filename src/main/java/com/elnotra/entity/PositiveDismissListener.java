/*
 * setPositiveButton's handler for a button without a listener on an existing layout; a click only
 * dismisses the builder's current dialog.
 */
package com.elnotra.entity;

import android.view.View;

class PositiveDismissListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
    }

    PositiveDismissListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }

    final com.elnotra.entity.CustomDialog.Builder builder;
}
