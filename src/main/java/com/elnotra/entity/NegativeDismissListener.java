/*
 * setNegativeButton installs this on an existing layout when no listener is given; a click only
 * dismisses the builder's current dialog.
 */
package com.elnotra.entity;

import android.view.View;

class NegativeDismissListener implements android.view.View.OnClickListener
{
    final com.elnotra.entity.CustomDialog.Builder builder;

    @Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
    }

    NegativeDismissListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }
}
