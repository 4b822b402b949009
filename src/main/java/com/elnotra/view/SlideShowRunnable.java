package com.elnotra.view;

import android.view.View;

class SlideShowRunnable implements Runnable {
    /**
     * Constructor for SlideShowRunnable.
     * 
     * @param sl
     *            SlideLayout
     */
    SlideShowRunnable(SlideLayout sl) {
        this.slideLayout = sl;
    }

    /** Runs this operation. */
    public void run() {
        // Sets state to 2 and shows the slide view together, in one posted step.
        slideLayout.state = 2;

        slideLayout.slideView.setVisibility(View.VISIBLE);
    }

    /** The SlideLayout. */
    final SlideLayout slideLayout;
}
