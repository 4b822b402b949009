/*
 * Binds a matcher to a direction so that matchController(direction) runs on whatever thread
 * executes it. Both are fixed at construction and read when run is called.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.util.Logger;

class MatchRunnable implements Runnable {

    final AutoMatchRemoteActivity.AutoMatcher matcher;
    private final AutoMatchRemoteActivity.MatchDirection direction;

    MatchRunnable(AutoMatchRemoteActivity.AutoMatcher matcher, AutoMatchRemoteActivity.MatchDirection direction) {
        this.matcher = matcher;
        this.direction = direction;
    }

    @Override
    public void run() {
        Logger.d("AutoMatchControllerActivity", "startMatch........@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@............this -> " + this);

        matcher.matchController(direction);
    }
}
