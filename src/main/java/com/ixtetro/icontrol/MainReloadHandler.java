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

                // The restart waits until the scene images report loaded; the loop below blocks
                // this handler's thread until then.
                if (!BitmapManager.getBitmapManager().isSceneImgLoaded()) {
                    // wait until the scene images have finished loading
                    while (!(BitmapManager.getBitmapManager().isSceneImgLoaded())) {

                    }
                    Logger.e("MainActivity", "find scene imgs loaded...now dismiss the waiting dialog..");
                }

                activity.startActivity(intent);
            }
            break;
        }
    }
}
