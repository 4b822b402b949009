/*
 * Runs off the UI thread: it fetches the APK address from the shared upgrade helper and passes it
 * to the confirming listener's activity to open.
 */
package com.ixtetro.icontrol;

import com.elnotra.util.AppUpgradeHelper;

class DownloadRunnable implements Runnable {

    final DownloadConfirmListener l;

    DownloadRunnable(DownloadConfirmListener l) {
        this.l = l;
    }

    @Override
    public void run() {
        String apkUrl = AppUpgradeHelper
                .getUploadHelper().getApkUrl();
        l.activity.openUrl(apkUrl);
    }
}
