/*
 * Receives the per-minute refresh message on the looper of the thread that built the adapter, and
 * redraws the grid so progress bars and ended states update.
 */
package com.elnotra.view;

import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.util.Logger;

class RefreshHandler2 extends Handler {
    final ForenoticeGridAdapter adapter;

    RefreshHandler2(ForenoticeGridAdapter forenoticeGridAdapter) {
        super();
        adapter = forenoticeGridAdapter;
    }

    // 每分钟收到一次刷新消息，刷新节目列表
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, the code RefreshTimerTask sends, triggers a redraw; other messages are
        // ignored.
        if (msg.what == 1) {
            Logger.w("TvForenoticeGridAdapter", "TvForenoticeGridAdapter.............timeHandler....handleMessage.....每分钟处理刷新节目内容消息");
            adapter.notifyDataSetChanged();
        }
    }
}
