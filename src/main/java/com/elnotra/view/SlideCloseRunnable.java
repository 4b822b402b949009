package com.elnotra.view;

/**
 * Wraps SlideLayout.close() so the call can be posted to run later.
 */
class SlideCloseRunnable implements Runnable {
    /**
     * Constructor for SlideCloseRunnable.
     * 
     * @param sl
     *            SlideLayout
     */
    SlideCloseRunnable(SlideLayout sl) {
        this.slideLayout = sl;
    }

    /** Runs this operation. */
    public void run() {
        slideLayout.close();
    }

    /** The SlideLayout. */
    final SlideLayout slideLayout;
}
