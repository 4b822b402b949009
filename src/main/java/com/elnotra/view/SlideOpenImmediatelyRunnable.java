package com.elnotra.view;

/**
 * Wraps SlideLayout.openImmediately() so the call can be posted to run later.
 */
class SlideOpenImmediatelyRunnable implements Runnable {
    /**
     * Constructor for SlideOpenImmediatelyRunnable.
     * 
     * @param sl
     *            SlideLayout
     */
    SlideOpenImmediatelyRunnable(SlideLayout sl) {
        this.slideLayout = sl;
    }

    /** Runs this operation. */
    public void run() {
        slideLayout.openImmediately();
    }

    /** The SlideLayout. */
    final SlideLayout slideLayout;
}
