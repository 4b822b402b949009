/*
 * Gives press feedback on the add-favorite cell: the add icon disappears while a finger is down
 * and returns on release or cancel. It never consumes the event, so the cell's click listener
 * still fires.
 */
package com.elnotra.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class FavoriteTouchListener implements View.OnTouchListener {
    private final ImageView addIcon;
    final FavoriteConfigAdapter adapter;

    FavoriteTouchListener(FavoriteConfigAdapter favoriteConfigAdapter, ImageView imgview_add_favorite_channel) {
        adapter = favoriteConfigAdapter;
        addIcon = imgview_add_favorite_channel;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
            addIcon.setVisibility(View.GONE);
        else
        if(motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_CANCEL)
            addIcon.setVisibility(View.VISIBLE);
        return false;
    }
}
