package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elnotra.util.BitmapManager;
import com.ixtetro.icontrol.util.Logger;

class MainReloadHandler extends Handler {
    final MainActivity activity;

    MainReloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Message 9999 marks a finished reload: the device service is checked, then
            // MainActivity is restarted with CLEAR_TOP.
            case 9999: {
                Logger.v("MainActivity", "reLoadHandler...RELOADED..reLoadingDialog.dismiss");
                activity.checkDeviceService();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The restart waits until the scene images report loaded; until then the message
                // comes back shortly, so this handler's thread is not blocked.
                if (!BitmapManager.getBitmapManager().isSceneImgLoaded()) {
                    // wait until the scene images have finished loading
                    sendMessageDelayed(Message.obtain(msg), 100);
                    break;
                }

                activity.startActivity(intent);
            }
            break;
        }
    }
}
