package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores messages once the activity is destroyed. 10 shows the brands again and 1290 (sent by
 * the list adapter per row) refreshes the letter highlight.
 */
class BrandSelectHandler extends Handler {

    final BrandSelectActivity activity;

    BrandSelectHandler(final BrandSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroyed()) {
            return;
        }
        if (msg.what == 10) {

            activity.displayBrands();

        } else if (msg.what == 1290) {

            activity.updateLetterHighlight();
        }
    }
}
