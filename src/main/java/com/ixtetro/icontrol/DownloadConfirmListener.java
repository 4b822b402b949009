/*
 * Handles the confirm button of an update download prompt. With an SD card present it starts the
 * in-app APK download, marks the update as started and sets up the progress view with the stored
 * title, message and size. Without one it hands the download link to a background
 * DownloadRunnable. The dialog is dismissed in both cases.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.util.IControlApplication;

class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final IControlBaseActivity activity;
    private final String title;
    private final String message;
    private final int size;

    DownloadConfirmListener(IControlBaseActivity activity, String title, String message, int size) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.size = size;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (IControlApplication.existsSDCard()) {
            activity.uploadHelper.downLoadApk();

            IControlBaseActivity.onUpdateStarted(activity);

            activity.updatingAppView
                    .initProgress(title, message, size);
        } else {
            new Thread(new DownloadRunnable(this)).start();
        }
        dialog.dismiss();
    }

}
