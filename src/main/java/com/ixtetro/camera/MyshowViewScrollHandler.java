/*
 * Steps the scroller animation. Each message advances view.scroller, applies the pixel change
 * since lastScrollOffset through doScroll, and reposts the same what until the scroller finishes.
 * What 0 then ends with finishScrolling; any other what ends with stopScrolling.
 */
package com.ixtetro.camera;

import android.os.Handler;
import android.os.Message;

class MyshowViewScrollHandler extends Handler {
    final MyshowView view;

    MyshowViewScrollHandler(MyshowView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.scroller.computeScrollOffset();
        int currY = view.scroller.getCurrY();
        // The delta is the previous offset minus the current one. For example, going from 130 to
        // 120 passes 10 to doScroll, which matches the sign used by onScroll.
        int delta = view.lastScrollOffset - currY;
        view.lastScrollOffset = currY;
        if (delta != 0) {
            view.doScroll(delta);
        }

        // finish manually once within a pixel of the final position
        if (Math.abs(currY - view.scroller.getFinalY()) < 1) {
            currY = view.scroller.getFinalY();
            view.scroller.forceFinished(true);
        }
        if (!view.scroller.isFinished()) {
            view.scrollHandler.sendEmptyMessage(msg.what); // continue scrolling
        } else if (msg.what == 0) {
            view.finishScrolling();
        } else {
            view.stopScrolling();
        }
    }
}
