/*
 * create() installs this on the title image button when a listener was set; it forwards each click
 * to the builder's imageButtonListener, passing the ImageButton captured at construction rather
 * than the clicked view.
 */
package com.elnotra.entity;

import android.view.View;
import android.widget.ImageButton;

class CreateTitleImageButtonListener implements android.view.View.OnClickListener {
    final com.elnotra.entity.CustomDialog.Builder builder;

    @Override
    public void onClick(View v)
    {
        builder.imageButtonListener.onClick(imageButton);
    }

    CreateTitleImageButtonListener(com.elnotra.entity.CustomDialog.Builder builder, ImageButton imageButton)
    {
        this.builder = builder;
        this.imageButton = imageButton;
    }
    private final ImageButton imageButton;
}
