/*
 * Finish button of the relayout overlay. It ends relayout through the activity, then removes the
 * overlay view from the window manager that holds it.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.view.WindowManager;

class PopupDismissListener implements View.OnClickListener {
    private final View view;
    private final WindowManager windowManager;
    final RemoteActivity activity;

    PopupDismissListener(RemoteActivity activity, WindowManager windowManager, View view) {
        this.activity = activity;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.finishRelayout();
        windowManager.removeView(this.view);
    }
}
