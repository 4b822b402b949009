/*
 * Keeps the user's points in a SharedPreferences file as a total plus banner and ad-wall
 * subtotals, loaded once by the lazily built singleton. Earning and spending go through
 * changePoints, which updates the in-memory counters and commits them. Callers then show a toast
 * and broadcast action_point_changed. Per-id timestamps decide whether an item still needs 30
 * points and whether it may be refunded within a day. pointsValid, reset to true on each load,
 * turns the earn, spend and record methods into no-ops.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Toast;

import com.ixtetro.icontrol.util.Logger;

import java.util.Date;
import java.util.List;

public class PointsManager {

    private static PointsManager instance;

    private SharedPreferences prefs;

    private Date lastEarnTime;
    private int allPoints;
    private int bannerPoints;
    private int adWallPoints;
    private int sendTimes;
    private int noticeCycle;
    private boolean pointsValid;
    private int backPointNoticeTimes;

    private enum PointType {

        ban_ner,

        a_d_wa_ll,

        all,

    }

    private PointsManager() {

        prefs = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("icontrol_point_record");
        loadSettings();

    }

    public static PointsManager getPointsManager() {

        if (instance == null)
            instance = new PointsManager();

        return instance;
    }

    private void loadSettings() {
        pointsValid = true;
        bannerPoints = prefs.getInt("icontrol_banner_point", 0);
        adWallPoints = prefs.getInt("icontrol_ad_wall_point", 0);
        // A fresh install starts with 50 total points and zero banner and ad-wall points.
        allPoints = prefs.getInt("icontrol_all_point", 50);
        sendTimes = prefs.getInt("icontrol_send_times", 0);
        backPointNoticeTimes = prefs.getInt("icontro_show_back_points_notices_times", 0);
        noticeCycle = 16;
    }

    public void earnBannerPoint(Context context) {

        if (!isPointsValid())
            return;

        Date now = new Date();
        // Grants 5 points at most once a minute. After an award at time t, a call at t+30s does
        // nothing and one at t+61s awards again. lastEarnTime is not saved, so a restart allows an
        // immediate award.
        if (lastEarnTime == null || now.getTime() - lastEarnTime.getTime() > 1000 * 60) {
            changePoints(5, PointType.ban_ner);
            notifyPointsChanged(context);

            lastEarnTime = now;
        }
    }

    private void changePoints(int _delta, PointType _area) {

        int target;
        String target_key = "";
        // Banner and ad-wall changes also move the total, and both keys are saved. For example, a
        // banner +5 on a subtotal of 0 and a total of 50 stores 5 and 55.
        switch (_area) {
            case ban_ner:
                target_key = "icontrol_banner_point";
                bannerPoints += _delta;
                target = bannerPoints;

                allPoints += _delta;

                break;
            case a_d_wa_ll:
                target_key = "icontrol_ad_wall_point";
                adWallPoints += _delta;
                target = adWallPoints;

                allPoints += _delta;

                break;
            case all:
                target_key = "icontrol_all_point";
                allPoints += _delta;
                target = allPoints;
                break;
            default:
                throw new Resources.NotFoundException("不支持值为：" + _area + " 的积分类型枚举！");
        }

        if (prefs == null)
            prefs = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("icontrol_point_record");

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(target_key, target);

        if (_area != PointType.all) {
            editor.putInt("icontrol_all_point", allPoints);
        }

        editor.commit();
    }


    public void onEa______rned_________Points(Context context, List areas) {

        if (!isPointsValid())
            return;

        if (areas == null)
            return;

        for (Object area : areas) {
        }

    }

    private void addPointsAndNotify(Context context, int points) {

        changePoints(points, PointType.all);

        showPointsToast(context, points);
        notifyPointsChanged(context);
    }

    private void showPointsToast(Context context, int earned) {

        Toast.makeText(context, "+" + earned, Toast.LENGTH_SHORT).show();

    }

    private void showCostToast(Context context, int cost) {

        if (cost > 0) {
            String text;
            // Only the first three cost toasts raise the persisted counter; after that it stays at
            // 3.
            if (backPointNoticeTimes < 3) {
                text = "-" + cost;

                backPointNoticeTimes++;
                prefs.edit().putInt("icontro_show_back_points_notices_times", backPointNoticeTimes).commit();
            } else {
                text = "-" + cost;
            }

            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }

    }

    public int getCurPoints() {

        return allPoints;

    }

    private void notifyPointsChanged(Context context) {
        Intent intent = new Intent("action_point_changed");
        context.sendBroadcast(intent);
    }

    public void costPoint(Context context, int points) {

        if (!isPointsValid())
            return;

        changePoints(points * -1, PointType.all);

        // A null context still deducts the points but skips the toast and broadcast;
        // increaseSendTimes relies on this.
        if (context != null) {
            showCostToast(context, points);
            notifyPointsChanged(context);
        }
    }

    public void costPoint(Context context) {

        if (!isPointsValid())
            return;

        // Applies a fixed cost of 30 with a toast. The context must be non-null because the toast
        // uses it.
        int remoteCost = 30;
        changePoints(-(remoteCost), PointType.all);
        showCostToast(context, remoteCost);
    }

    public void increaseSendTimes() {
        if (!isPointsValid())
            return;

        sendTimes++;

        int remainder = sendTimes % noticeCycle;

        if (sendTimes > noticeCycle && remainder == 0) {

            prefs.edit().putInt("icontro_show_back_points_notices_times", sendTimes);
        }

        // Every 50th send costs one point and restarts the count at 0.
        if (sendTimes >= 50) {
            costPoint(null, 1);
            sendTimes = 0;
            prefs.edit().putInt("icontro_show_back_points_notices_times", sendTimes);
        }

    }

    public int getNeedPoints(String id) {
        if (!isPointsValid())
            return 0;

        int result = 0;

        // An id never passed to saveAdded needs 30 points; one already recorded needs none.
        long time = prefs.getLong(id, -1);
        if (time == -1) {
            result = 30;
        } else {
            result = 0;
        }

        return result;

    }

    public void saveAdded(String id) {
        if (!isPointsValid())
            return;

        long time = prefs.getLong(id, -1);

        // Keeps only the first timestamp, so repeated calls do not extend the refund window.
        if (time == -1) {
            prefs.edit().putLong(id, new Date().getTime()).commit();
        }

    }

    public void returnPoints(Context context, String id) {

        if (!isPointsValid())
            return;

        long time = prefs.getLong(id, -1);

        if (time != -1) {
            Date now = new Date();
            // 如果时间间隔小于1天
            Logger.d("PointsManager", "addedTime=" + time + ",now=" + now.getTime() + ",times=" + (now.getTime() - time));
            // Refunds 30 only within 24 hours of saveAdded. An id added at 10:00 and returned at
            // 09:00 the next day (23 h) is refunded and removed, so it then needs 30 again. After
            // 24 h nothing changes and the record stays.
            if (now.getTime() - time < 1000L * 60 * 60 * 24) {
                addPointsAndNotify(context, 30);
                prefs.edit().remove(id).commit();
            }
        }

    }

    public boolean isPointsValid() {
        return pointsValid;
    }

    public void setPointsValid(boolean _pointsValid) {
        this.pointsValid = _pointsValid;
    }


}
