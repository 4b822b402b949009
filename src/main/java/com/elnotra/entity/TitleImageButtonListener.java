/*
 * setImageButtonClickListener installs this once the layout exists; it forwards clicks to
 * imageButtonListener, passing the ImageButton stored at construction rather than the clicked
 * view.
 */
package com.elnotra.entity;

import android.view.View;
import android.widget.ImageButton;

class TitleImageButtonListener implements android.view.View.OnClickListener {
    final com.elnotra.entity.CustomDialog.Builder builder;

    @Override
    public void onClick(View v)
    {
        builder.imageButtonListener.onClick(imageButton);
    }

    TitleImageButtonListener(com.elnotra.entity.CustomDialog.Builder builder, ImageButton imageButton)
    {
        this.builder = builder;
        this.imageButton = imageButton;
    }
    private final ImageButton imageButton;
}
