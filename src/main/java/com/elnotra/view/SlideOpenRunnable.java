package com.elnotra.view;

/**
 * Wraps SlideLayout.open() so the call can be posted to run later.
 */
class SlideOpenRunnable implements Runnable {
    /**
     * Constructor for SlideOpenRunnable.
     * 
     * @param sl
     *            SlideLayout
     */
    SlideOpenRunnable(SlideLayout sl) {
        this.slideLayout = sl;
    }

    /** Runs this operation. */
    public void run() {
        slideLayout.open();
    }

    /** The SlideLayout. */
    final SlideLayout slideLayout;
}
