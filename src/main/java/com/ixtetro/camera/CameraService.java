/*
 * A started service that runs a timed shooting schedule and reports each step. onStart reads a key
 * (sent as JSON), a delay, an interval and a count from the intent extras and starts a
 * CountdownTask. That task counts the delay down one second at a time and then either signals a
 * single shot or starts an IntervalTask that repeats the interval countdown for the remaining
 * shots. Both tasks post progress to a handler as messages and share the counters kept in fields.
 * A count of zero switches on endless looping. A static partial wake lock is held from onStart
 * until onDestroy, which also cancels both tasks and unregisters the receiver.
 */
package com.ixtetro.camera;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.alibaba.fastjson.JSON;
import com.ixtetro.icontrol.util.Logger;

public class CameraService extends Service {
    private final String tag = "CameraService";
    private ActionReceiver actionReceiver;

    private final int MSG_COUNTDOWN = 1011;// 倒计时
    private final int MSG_INTERVAL = 1121 ;// 间隔循环倒计时
    /**
     * MSG_DONE carries a shot count in arg1 and, in arg2, 1 when the whole schedule is finished or
     * 0 when more shots follow.
     */
    private final int MSG_DONE = 0 ;

    private CountdownTask countdownTask;
    private IntervalTask  intervalTask;
    /**
     * True when count is 0; the interval loop then never lowers remainingCount, so only
     * cancellation ends it.
     */
    private boolean circulation = false;
    com.ixtetro.icontrol.model.RemoteKey cameraParams;
    int delaySeconds = 0;//延时间隔秒数
    int intervalSeconds = 0;//定时间隔秒数
    /**
     * Total shots requested; 0 means repeat until stopped.
     */
    int count = 0;
    /**
     * Stays 0 until IntervalTask leaves its loop, then becomes 1; it is reported to the activity
     * under the "OVER" key.
     */
    private int finished = 0;

    /**
     * Shots still to take; the two tasks decrement it from their background threads.
     */
    int remainingCount = 0;//计数
    /**
     * Seconds of delay left, counted down by CountdownTask from delaySeconds.
     */
    public int delayCountdown = 0;
    private int intervalCountdown = 0 ;//间隔倒计时

    /**
     * Static so that a lock is not acquired again while one is already held; it is released and
     * cleared in onDestroy.
     */
    private static PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        acquireWakeLock(this);//获得wake lock
        // With a null intent nothing is registered or started, but the wake lock above is still
        // held until onDestroy.
        if (null != intent) {
            actionReceiver = new ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("CAMERA.SELECT.ACTIVITY_START_RECEIVER");
            filter.addAction("intent_action_remote_deleted");
            registerReceiver(actionReceiver, filter);

            Bundle bundle = intent.getExtras();
            // The key is parsed into a RemoteKey with fastjson; the numeric extras fall back to 0
            // when absent, and a COUNT of 0 means endless mode.
            String cameraParamsJson = bundle.getString("intent_params_camera_key");
            cameraParams = JSON.parseObject(cameraParamsJson, com.ixtetro.icontrol.model.RemoteKey.class);
            delaySeconds = bundle.getInt("DELAYED");
            intervalSeconds = bundle.getInt("INTERVAL");
            count = bundle.getInt("COUNT");
            remainingCount = count;
            delayCountdown = delaySeconds;
            intervalCountdown = intervalSeconds;
            if (count == 0){
                circulation =true;
            }else{
                circulation =false;
            }
            Logger.d(tag, "onStart------------------delayed_second="+delaySeconds+";interval_second="+intervalSeconds+";count="+count+",circulation="+circulation);
            countdownTask = new CountdownTask();
            countdownTask.execute(1000);
            super.onStart(intent, startId);
        }
    }

    /**
     * The tasks are cancelled with interruption so that a thread blocked in Thread.sleep wakes up
     * and its loop can exit.
     */
    @Override
    public void onDestroy() {
        Logger.d(tag, "onDestroy");
        super.onDestroy();
        releaseWakeLock();//释放wake lock

        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (countdownTask != null) {
            countdownTask.cancel(true);
            countdownTask = null;
        }
        if (intervalTask != null) {
            intervalTask.cancel(true);
            intervalTask = null;
        }
    }

    /**
     * Broadcasts the current schedule under the same four keys that ActionReceiver uses;
     * IntervalTask calls it after each shot that is not the last one.
     */
    final void sendStateBroadcast(int delayed, int interval, int count, int over) {
        Intent intent = new Intent();
        intent.setAction("CAMERA.SELECT.ACTIVITY_RECEIVER");

        Bundle bundle = new Bundle();
        bundle.putInt("DELAYED", delayed);
        bundle.putInt("INTERVAL", interval);
        bundle.putInt("COUNT", count);
        bundle.putInt("OVER", over);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * The background loops send MSG_COUNTDOWN, MSG_INTERVAL and MSG_DONE here as Message objects
     * rather than touching the UI themselves.
     */
    Handler handler = new CameraServiceHandler(this);

    /**
     * Replies to a status request with a CHECK broadcast. The reply carries the configured delay,
     * interval and count plus the finished flag, not the live countdown values. The remote-deleted
     * action stops the service, which runs onDestroy.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals("CAMERA.SELECT.ACTIVITY_START_RECEIVER")) {
                Logger.d(tag, "onReceive---delayed=" + delaySeconds + "; interval=" + intervalSeconds + ";count=" + count + ";over=" + finished);
                Intent intentRes = new Intent();
                intentRes.setAction("CAMERA.SELECT.ACTIVITY_CHECK_RECEIVER");
                Bundle bundle = new Bundle();
                bundle.putInt("DELAYED", delaySeconds);
                bundle.putInt("INTERVAL", intervalSeconds);
                bundle.putInt("COUNT", count);
                bundle.putInt("OVER", finished);
                intentRes.putExtras(bundle);
                sendBroadcast(intentRes);
            }else if (action.equals("intent_action_remote_deleted")) {
                // remote deleted
                stopSelf();
            }
        }
    }

    /**
     * Runs the initial delay phase and decides whether an interval phase follows.
     */
    class CountdownTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            return runCountdown(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

        protected Integer runCountdown(Integer... params) {
            // Example with a delay of 3: after each second the value drops to 2, 1 and then 0, so
            // MSG_COUNTDOWN is sent with 2 and with 1, and reaching 0 leaves the loop without a
            // tick message.
            while (delayCountdown > 0) {
                if (isCancelled()) {
                    Logger.d(tag, "DelayedTime:--------isCancelled()=" + isCancelled());
                    break;
                }else {
                    try {
                        // An interrupt from cancel(true) lands in the catch block; the next pass
                        // then sees isCancelled() and breaks out.
                        Thread.sleep(1000);
                        delayCountdown--;
                        if (delayCountdown == 0) {
                            break;
                        } else {
                            Message msg = new Message();
                            msg.what = MSG_COUNTDOWN;
                            msg.arg1 = delayCountdown;
                            handler.sendMessage(msg);
                            continue;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A cancelled task sends nothing further, so no shot is signalled after onDestroy.
            if (!isCancelled()) {
                Message msg = new Message();
                msg.what = MSG_DONE;
                // A single shot: MSG_DONE gets count in arg1 and 1 in arg2, and no interval phase
                // starts.
                if (intervalSeconds == 0 || count == 1) {//间隔时间为0或者执行次数为1次
                    msg.arg1 = count;
                    msg.arg2 = 1;
                    handler.sendMessage(msg);
                } else {
                    // The first shot is taken from remainingCount unless looping. For example, a
                    // count of 3 sends MSG_DONE with arg1 2.
                    if(!circulation){
                    remainingCount = remainingCount -1;
                }
                    msg.arg1 = remainingCount;
                    msg.arg2 = 0;
                    handler.sendMessage(msg);
                    // 开始定时执行任务
                    intervalTask = new IntervalTask();
                    intervalTask.execute(1000);
                }
            }
            return null;
        }

        protected void handleProgress(Integer... values) {
            if (!isCancelled()) {
                super.onProgressUpdate(values);
            }
        }
    }


    /**
     * Repeats the interval countdown once per remaining shot, or forever in loop mode.
     */
    class IntervalTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            return runInterval(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

        protected Integer runInterval(Integer... params) {
            // The loop ends through the break below when the count is used up, or through
            // cancellation.
            while (remainingCount >= 0) {
                if (isCancelled()) {
                    Logger.d(tag, "IntervalTime:--------isCancelled()=" + isCancelled());
                    break;
                }else {
                    // Reset on every pass so that each shot waits the full interval, ticking
                    // MSG_INTERVAL as CountdownTask does for the delay.
                    intervalCountdown = intervalSeconds;
                    while (intervalCountdown > 0) {
                        if (isCancelled()) {
                            Logger.d(tag, "interval_time:--------isCancelled()=" + isCancelled());
                            break;
                        }else {
                            try {
                                Thread.sleep(1000);
                                intervalCountdown--;
                                if (intervalCountdown == 0) {
                                    break;
                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_INTERVAL;
                                    msg.arg1 = intervalCountdown;
                                    handler.sendMessage(msg);
                                    continue;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Example with count 3: remainingCount enters at 2. The first interval lowers
                    // it to 1 and sends MSG_DONE with 1 plus a state broadcast. The second
                    // interval lowers it to 0, sets it to -1 and breaks, and the final message
                    // below follows.
                    Message msg = new Message();
                    msg.what = MSG_DONE;
                    if (circulation){//循环
                        msg.arg1 = 0;
                        msg.arg2 = 0;
                        handler.sendMessage(msg);
                        continue;
                    } else {//非循环状态
                        remainingCount = remainingCount -1;
                        if (remainingCount == 0) {
                            remainingCount = -1;
                            break;
                        } else if (remainingCount > 0) {
                            msg.arg1 = remainingCount;
                            msg.arg2 = 0;
                            handler.sendMessage(msg);
                            sendStateBroadcast(delaySeconds, intervalSeconds, remainingCount, 0);
                        }
                    }
                }
            }
            // This is also reached after a cancel breaks the loop, so a cancelled IntervalTask
            // still marks itself finished and posts the final MSG_DONE with count and 1.
            finished = 1;
            Message msg = new Message();
            msg.what = MSG_DONE;
            msg.arg1 = count;
            msg.arg2 = finished;
            handler.sendMessage(msg);
            return null;
        }

        protected void handleProgress(Integer... values) {
            if (!isCancelled()) {
                super.onProgressUpdate(values);
            }
        }
    }

    /**
     * 取得wake lock
     */
    private void acquireWakeLock(Context context) {
        // A partial wake lock keeps the CPU running with the screen off, so the sleeping countdown
        // threads keep their timing.
        if (null != wakeLock) {
            Logger.d(tag, "sCpuWakeLock !=null ");
        }else{
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CameraService");
            wakeLock.acquire();
            Logger.d(tag, "sCpuWakeLock=" +wakeLock);
        }
    }

    /**
     * 释放 wake lock
     */
    private void releaseWakeLock() {

        Logger.d(tag,"stop_____sCpuWakeLock="+wakeLock);
        // The null check avoids releasing twice, and clearing the field lets a later onStart
        // acquire a fresh lock.
        if (wakeLock != null) {
            Logger.d(tag, "sCpuWakeLock !=null stop");
            wakeLock.release();//每次关闭时释放
            wakeLock = null;
        }
    }
}
