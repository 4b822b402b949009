/*
 * Feeds touch gestures into MyshowView's scroll state. Drags move the wheel directly through
 * doScroll. Flings hand the motion to view.scroller and start the handler loop with message 0. A
 * touch down during scrolling halts the ongoing motion.
 */
package com.ixtetro.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MyshowViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyshowView view;

    MyshowViewGestureListener(MyshowView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The down event is claimed only to stop a running scroll; otherwise it returns false.
        if (view.scrolling) {
            view.scroller.forceFinished(true);
            view.cancelMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.startScrolling();
        // distanceY is the previous position minus the current one, so negating it moves the wheel
        // with the finger.
        view.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the absolute offset. For example, item 3 with item height 40 and
        // scrollOffset 10 gives 130.
        view.lastScrollOffset = view.currentItem * view.getItemHeight() + view.scrollOffset;
        // Cyclic wheels are bounded only by the int range; others are bounded from 0 to itemsCount
        // times the item height.
        int maxY = (view.cyclic) ? Integer.MAX_VALUE : view.adapter.getItemsCount() * view.getItemHeight();
        int minY = (view.cyclic) ? -maxY : 0;
        view.scroller.fling(0, view.lastScrollOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        // Message 0 marks a fling, so the handler calls finishScrolling when the scroller stops.
        view.scheduleMessage(0);
        return true;
    }
}
