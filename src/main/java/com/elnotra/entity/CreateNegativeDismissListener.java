/*
 * create() puts this on the negative button when it has text but no listener; a click only
 * dismisses the dialog the builder last created.
 */
package com.elnotra.entity;

import android.view.View;

class CreateNegativeDismissListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
    }

    CreateNegativeDismissListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }
    final com.elnotra.entity.CustomDialog.Builder builder;
}
