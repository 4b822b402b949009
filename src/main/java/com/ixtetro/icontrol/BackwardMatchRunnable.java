/*
 * Runs one backward match step on the activity's matcher, which the click listener creates before
 * it starts this thread.
 */
package com.ixtetro.icontrol;

class BackwardMatchRunnable implements Runnable {

    final BackwardMatchClickListener clickListener;

    BackwardMatchRunnable(BackwardMatchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.autoMatcher.mactchOnce(AutoMatchRemoteActivity.MatchDirection.BACKWARD);
    }
}
