/*
 * Restarts at MainActivity on message 9999. The intent carries FLAG_ACTIVITY_CLEAR_TOP, and the
 * current activity finishes after starting it. Until scene images are loaded, the message is
 * posted again every 100 ms instead. Other codes are ignored.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elnotra.util.BitmapManager;
import com.ixtetro.icontrol.util.Logger;

class RestartHandler extends Handler {
    final IControlBaseActivity activity;

    RestartHandler(IControlBaseActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9999:
                Logger.w("MyDebug", "重启welcomeActivity。。。");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Until the scene images report loaded the message comes back shortly, without
                // blocking this handler's thread, so MainActivity starts only after that.
                if (!BitmapManager.getBitmapManager().isSceneImgLoaded()
                        && !BitmapManager.getBitmapManager().isSceneImgLoaded()) {

                    // 等待场景图片加载完成
                    sendMessageDelayed(Message.obtain(msg), 100);
                    // Leaves without starting MainActivity. A copy from Message.obtain(msg) is
                    // needed because the handled message is recycled after handleMessage returns.
                    break;
                }

                activity.startActivity(intent);
                Logger.w("MyDebug", "结束当前activity。。。");
                activity.finish();
                break;
        }
    }
}
