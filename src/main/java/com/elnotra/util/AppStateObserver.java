/*
 * Watches the running app through a singleton that listens for screen on and off broadcasts as
 * soon as it is created. After start(), it polls every second for whether the app's process has
 * gone to the background, and if so while sharing is active, it marks sharing as jumped. Screen
 * changes update screenOn and trigger device handling. stop() ends polling, unregisters the
 * receiver and drops the singleton, so the next getAppStateObserver() builds and registers a fresh
 * one.
 */
package com.elnotra.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceType;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定时查看app的运行状态
 */
public class AppStateObserver {

    public static AppStateObserver instance;

    KeyguardManager keyguardManager;
    private Context context;
    /**
     * Volatile because stop() writes it on the caller's thread while the poller thread reads it.
     */
    private volatile boolean stopped;
    private String packageName;
    private ActivityManager activityManager;

    private String lastDisplayActivity;

    private ScreenStateReceiver screenReceiver;

    private boolean screenOn = true;

    private ExecutorService executor;

    private AppStateObserver() {
        this.context = IControlApplication.getAppContext();
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.stopped = false;
        this.packageName = context.getPackageName();
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.screenReceiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elnotra.broadcast.exit");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Registration happens in the constructor, so screen events are tracked as soon as the
        // singleton exists, before start() is called.
        context.registerReceiver(screenReceiver, intentFilter);

    }

    public static AppStateObserver getAppStateObserver() {
        if (instance == null)
            instance = new AppStateObserver();

        return instance;
    }

    /**
     * Creates a one-thread executor for the poller. stop() expects start() to have run, since it
     * shuts this executor down.
     */
    public void start() {

        executor = Executors.newFixedThreadPool(1);

        executor.execute(new AppStatePoller());

    }

    public void setLastDisplayActivity(String activityClass) {
        this.lastDisplayActivity = activityClass;
    }

    public void stop() {

        Logger.i("AppStateObserver", "app退出，设置停止监控app状态标志为true....");

        stopped = true;

        // shutdown() does not interrupt the poller. The poller leaves its loop after its current
        // sleep and check, because stopped is now true.
        executor.shutdown();
        executor = null;

        if (context != null && screenReceiver != null)
            context.unregisterReceiver(screenReceiver);

        instance = null;
    }

    private class AppStatePoller implements Runnable {

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // An interrupt only prints the trace and the loop carries on, so setting
                    // stopped is the one way to end it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                peekAppState();

            }

        }
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void peekAppState() {
        // Scans running processes for the one named after this package. The loop stops at the
        // first such process with background importance; a foreground process changes nothing.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo runAppInfo : appProcesses) {

            if (runAppInfo.processName.equals(this.packageName) && runAppInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {

                if (AppSettings.getInstance().isSharing()) {
                    AppSettings.getInstance().setSharingJumped(true);
                }

                break;
            }

        }
    }

    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On screen off, a connected device is closed only if it is USB_LATTICE; other types,
            // including USB_IXTETRO, stay open.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

                Logger.e("AppStateObserver", "ScreenStateReceiver...............ACTION_SCREEN_OFF");
                screenOn = false;

                if (DeviceManager.getDeviceManager().isDevConnected()) {
                    if (DeviceManager.getDeviceManager().getDeviceType() != DeviceType.USB_IXTETRO) {

                        if (DeviceManager.getDeviceManager().getDeviceType() == DeviceType.USB_LATTICE) {
                            DeviceManager.getDeviceManager().close();
                        }
                    }
                }

            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

                Logger.i("AppStateObserver", "ScreenStateReceiver...............ACTION_SCREEN_ON");
                // Broadcasts a request for connected devices to be checked again, since screen off
                // may have closed one.
                AppStateObserver.this.context.sendBroadcast(new Intent("intent_action_check_devices_request"));

                screenOn = true;
            }
        }

    }

}
