/*
 * Provides one shared object that starts upgrade work on background threads: a version check, an
 * APK download and a send task, each run as a Runnable given this helper. Call setUpdateHandler
 * first, because it creates the ApkUpdater that getNewestVersionInfo, getApkUrl and stopUpdate
 * use. The updating flag is set when a check starts and cleared by stopUpdate or setUpdateingEnd.
 */
package com.elnotra.util;

import android.content.Context;
import android.os.Handler;

import com.elnotra.net.ApkUpdater;

public class AppUpgradeHelper {

	static String TAG = "AppUpgradeHelper";
    private Context context;
	ApkUpdater downloader;
    private Object lock = new Object();
    Handler updateHandler;
    boolean uploading = false;
    boolean updating = false;

    private static AppUpgradeHelper instance;

    /**
     * Creates the instance on first use; synchronized so two threads calling this at once receive
     * the same object.
     */
    public synchronized static AppUpgradeHelper getUploadHelper() {
        if (instance == null) {
            instance = new AppUpgradeHelper();
        }

        return instance;
    }

    private AppUpgradeHelper() {

    }

    public void setUpdateHandler(Handler updateHandler, Context context) {
        this.updateHandler = updateHandler;
        this.context = context;
        // Each call replaces the downloader, so stopUpdate afterwards only reaches the newest one.
        downloader = new ApkUpdater(updateHandler);
    }

    public void upload() {
        // While uploading stays true, later calls start no second send thread.
        if (!uploading) {
            uploading = true;

            Thread thread = new Thread(new FileSendTask(this));
            thread.start();
        }
    }


    public synchronized void getNewestVersionInfo(boolean isQuiet) {
        updating = true;
        // Resets the stop flag that stopUpdate sets, before the new check thread starts.
        downloader.setStopDownLoad(false);
        Thread thread = new Thread(new VersionCheckTask(this, isQuiet));
        thread.start();
    }

    public synchronized void downLoadApk() {

        Thread thread = new Thread(new ApkDownloadTask(this));
        thread.start();
    }

    public String getApkUrl() {
        return downloader.getApkUrl();

    }

    public void stopUpdate() {
        downloader.setStopDownLoad(true);
        updating = false;
    }

    public boolean isUpdatting() {
        return updating;
    }

    public void setUpdateingEnd() {
        this.updating = false;
    }
}
