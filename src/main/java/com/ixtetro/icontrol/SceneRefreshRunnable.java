package com.ixtetro.icontrol;

/**
 * Run on its own thread after the displayed scene or remote changed: asks the handler (message
 * 1111113) to toggle the sliding menu on the UI thread once the new content is shown.
 */
class SceneRefreshRunnable implements Runnable {
    final RemoteActivity activity;

    SceneRefreshRunnable(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1111113));
    }
}
