/*
 * Cancel button of the relayout overlay. It tells the activity to cancel relayout, then removes
 * the overlay view from its window manager. PopupDismissListener follows the same steps to finish
 * a relayout.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.view.WindowManager;

class SecondaryPopupDismissListener implements View.OnClickListener {
    private final View view;
    private final WindowManager windowManager;
    final RemoteActivity activity;

    SecondaryPopupDismissListener(RemoteActivity activity, WindowManager windowManager, View view) {
        this.activity = activity;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.cancelRelayout();
        windowManager.removeView(this.view);
    }
}
