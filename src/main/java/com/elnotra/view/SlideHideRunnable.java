package com.elnotra.view;

import android.view.View;

class SlideHideRunnable implements Runnable {
    /**
     * Constructor for SlideHideRunnable.
     * 
     * @param sl
     *            SlideLayout
     */
    SlideHideRunnable(SlideLayout sl) {
        this.slideLayout = sl;
    }

    /** Runs this operation. */
    public void run() {
        // Sets state to 0 and removes the slide view from layout with GONE, not INVISIBLE.
        slideLayout.state = 0;

        slideLayout.slideView.setVisibility(View.GONE);
    }

    /** The SlideLayout. */
    final SlideLayout slideLayout;
}
