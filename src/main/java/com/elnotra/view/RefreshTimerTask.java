/*
 * Runs on the Timer thread every minute and, only while the screen is on, posts message 1 to the
 * adapter's timeHandler, so the redraw happens on the handler's thread instead of here.
 */
package com.elnotra.view;

import android.os.Message;

import com.elnotra.util.AppStateObserver;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final ForenoticeGridAdapter adapter;

    RefreshTimerTask(ForenoticeGridAdapter forenoticeGridAdapter) {
        adapter = forenoticeGridAdapter;
    }

    @Override
    public void run() {
        if (AppStateObserver.getAppStateObserver().isScreenOn()) {
            Message msg = adapter.timeHandler.obtainMessage(1);
            adapter.timeHandler.sendMessage(msg);
        }
    }

}
