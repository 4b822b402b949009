/*
 * Runnable that only calls RemoteApi.getInstance with the application context, discarding the
 * result; SourceSwitchListener starts it on a new thread.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.net.RemoteApi;

class RemoteLoadTask implements Runnable {
    final SourceSwitchListener listener;
    
    RemoteLoadTask(SourceSwitchListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // 在后台线程中预先创建 RemoteApi 实例
        RemoteApi.getInstance(listener.activity.getApplicationContext());
    }
}
