package com.elnotra.view;

/**
 * Wraps SlideLayout.closeImmediately() so the call can be posted to run later.
 */
class SlideCloseImmediatelyRunnable implements Runnable {
    /**
     * Constructor for SlideCloseImmediatelyRunnable.
     * 
     * @param sl
     *            SlideLayout
     */
    SlideCloseImmediatelyRunnable(SlideLayout sl) {
        this.slideLayout = sl;
    }

    /** Runs this operation. */
    public void run() {
        slideLayout.closeImmediately();
    }

    /** The SlideLayout. */
    final SlideLayout slideLayout;
}
