package com.elnotra.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Hides the add icon while the placeholder is pressed and restores it on release.
 */
class FavoriteTouchListener implements View.OnTouchListener {
    private final ImageView addIcon;
    final FavoriteConfigAdapter adapter;

    FavoriteTouchListener(FavoriteConfigAdapter favoriteConfigAdapter, ImageView imgview_add_favorite_channel) {
        adapter = favoriteConfigAdapter;
        addIcon = imgview_add_favorite_channel;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Visibility 8 is GONE
        // and 0 is VISIBLE.
        if(motionevent.getAction() == 0)
            addIcon.setVisibility(8);
        else
        if(motionevent.getAction() == 1 || motionevent.getAction() == 3)
            addIcon.setVisibility(0);
        // Not consuming the event lets the click listener run.
        return false;
    }
}
