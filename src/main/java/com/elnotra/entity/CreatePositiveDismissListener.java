/*
 * create() puts this on the positive button when it has text but no listener; a click only
 * dismisses the builder's current dialog.
 */
package com.elnotra.entity;

import android.view.View;

class CreatePositiveDismissListener implements android.view.View.OnClickListener
{

	@Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
    }

    CreatePositiveDismissListener(com.elnotra.entity.CustomDialog.Builder builder)
    {
        this.builder = builder;
    }

    final com.elnotra.entity.CustomDialog.Builder builder;
}
