/*
 * On each alarm broadcast, sends the next step of the saved list through SendHelper and advances a
 * cursor kept in AppSettings, counting down rounds until none remain. The shared state is the
 * saved step list, the cursor (CountSends), the rounds left (CountSubtract), the total rounds
 * (Count) and the operation flag. Progress reaches other screens through broadcasts. A refresh
 * carrying the remote id follows a successful send, and an item update follows every attempt.
 * Round or stop notices follow when a round ends.
 */
package com.ixtetro.airadvancedset;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.util.AppSettings;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    private final String tag = "AlarmReceiver";

    private static AlarmReceiver instance = null;

    /**
     * Lazily creates one shared instance; the public constructor still lets the platform create
     * its own receivers, which are distinct from this one.
     */
    public static AlarmReceiver getAlarmReceiver() {
        if (instance == null) {
            instance = new AlarmReceiver();
        }
        return instance;
    }

    public AlarmReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        int count = AppSettings.getInstance().getAirAdvanceSetCountSubtract();
        Logger.d(tag, "启动了------------count=" + count + "-----context=" + context);
        // With no rounds left, nothing is sent and no state changes.
        if (count < 1) {
            return;
        }

        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss");
        Date d1 = new Date();
        String getTime = df.format(d1);

        List<AirAdvanceItem> states = AppSettings.getInstance().getAirAdvancesetStateLists();
        int count_sends = AppSettings.getInstance().getAirAdvanceSetCountSends();
        // A cursor equal to the list size marks a finished round (it is set that way below) and
        // wraps to the first step here.
        if (count_sends == states.size()) {
            count_sends = 0;
            AppSettings.getInstance().setAirAdvanceSetCountSends(0);
        }
        Logger.d(tag, "count_sends=" + count_sends);
        AirAdvanceItem item = states.get(count_sends);

        Logger.d(tag, "发送时间=" + getTime);

        if (SendHelper.getSendHelper().send(item.getRemote(), item.getPower(), item.getMode(), item.getWind_amount(), item.getTemp())) {
            Intent intent_refrash = new Intent();
            intent_refrash.setAction("action_air_remote_state_refrash_screen");
            String rid = "";
            if (item.getRemote() != null) {
                rid = item.getRemote().getId();
            }
            intent_refrash.putExtra("REMOTE_ID", rid);
            context.sendBroadcast(intent_refrash);
        }
        Intent intent_state = new Intent();
        intent_state.setAction("UPDATE_ITEM_BG_ALARM");
        context.sendBroadcast(intent_state);

        // the last item of the list was sent: one full round is done
        if (count_sends == states.size() - 1) {
            // Worked through with three steps and two rounds: sends go 0, 1, 2. The count drops to
            // 1 and the cursor is parked at 3, which wraps to 0 on the next call. After 0, 1, 2
            // again the count reaches 0 and the run stops, for six sends in all.
            count--;
            Logger.d(tag, "count减少一次-----------count=" + count);
            if (count > 0) {
                Intent intent_alarm = new Intent();
                intent_alarm.setAction("AIR.ADVANCE.COUNT_ALARM");
                context.sendBroadcast(intent_alarm);
                AppSettings.getInstance().setAirAdvanceSetCountSubtract(count);
                AppSettings.getInstance().setAirAdvanceSetCountSends(states.size());
            } else {
                // The count was at least 1 on entry and fell by one, so this branch only sees 0.
                // The totals are restored here so a later start begins from the full count.
                if (count == 0) {
                    AppSettings.getInstance().setAirAdvancesetIsoperation(false);
                    AppSettings.getInstance().setAirAdvanceSetCountSubtract(AppSettings.getInstance().getAirAdvanceSetCount());
                    AppSettings.getInstance().setAirAdvanceSetCountSends(0);

                    Logger.d(tag, "停止了------------------------AlarmReceiver-------count=" + count);

                    Intent intent_alarm = new Intent();
                    intent_alarm.setAction("AIR.ADVANCE.STOP_ALARM");
                    context.sendBroadcast(intent_alarm);
                    cancelAlarm(context);
                }
            }
        } else {
            count_sends++;
            Logger.d(tag, "count_sends加一次-----------count_sends=" + count_sends);
            AppSettings.getInstance().setAirAdvanceSetCountSends(count_sends);
        }
    }

    /**
     * Cancels by rebuilding a matching PendingIntent: the action and request code 1121 must equal
     * those used when the alarm was set, or nothing is cancelled.
     */
    private void cancelAlarm(Context context) {

        Logger.d(tag, "停止系统计时-----");

        Intent i = new Intent("AIR.ADVANCE.RECEIVER_ALARM");
        PendingIntent sender = PendingIntent.getBroadcast(context, 1121, i, 0);
        AlarmManager am;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

}
