/*
 * Turns an appointment alarm broadcast into a status-bar notice for a starting program, and
 * removes that notice when a second action arrives. onReceive parses the forenotice JSON carried
 * by the alarm and hands it to showPlayingNotice. showPlayingNotice builds the notice and its
 * launch intent, and buildNoticeView builds its custom layout. The layout's delete button sends
 * the cancel action back into this receiver, which ends in cancelNotice. Both paths use one fixed
 * notice id, so at most one appointment notice is shown.
 */
package com.elnotra.tv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.AsyncImageLoader;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

/**
 * <p>Title: AppointAlarmReceiver</p>
 * <p>Description: 接收预约节目的闹钟广播，在节目开始播放时于状态栏通知用户，
 * 点击状态栏通知后，将显示带预约信息的播放界面</p>
 */
public class AppointAlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "AppointAlarmReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		//当节目开始播放时显示状态栏提示
		if (intent.getAction().equals("intent_action_appoint_tv_forenoitce")) {
			Logger.i(TAG, "AppointAlarmReceiver.....onReceive....ACTION_APPOINT_TV_FORENOTICE");

			// The extra holds the JSON the alarm scheduler wrote; a missing or empty value is only
			// logged and no notice appears.
			String fore_json = intent.getStringExtra("intent_param_forenotice_json");
			if (fore_json == null || fore_json.equals("")) {
				Logger.e(TAG, "AppointAlarmReceiver.....onReceive....fore_json ERROR");
			} else {
				showPlayingNotice(context, JSON.parseObject(fore_json, TvForenotice.class));
			}

		} else if (intent.getAction().equals("intent_aciont_cancel_appoint_notice")) {//取消预约提醒
			// Reached when the notice's delete button is tapped, because buildNoticeView wires
			// that button to a broadcast with this action.
			cancelNotice(context);
		}

	}

	private void showPlayingNotice(Context context, TvForenotice fore) {
		if (fore == null) {
			Logger.e(TAG, "noticeTvShowPlaying..............fore = null");
			return;
		}

		Logger.d(TAG, "noticeTvShowPlaying.........在状态栏提示用户“节目”正在播放....fore.id = " + fore.getId());
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();

		n.icon = R.drawable.notify_ico;
		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_LIGHTS;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.ledARGB = Color.BLUE;
		n.ledOnMS = 5000;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The activity name is built from the package name, so the launch always targets
		// "<package>.TvShowActivity" inside this app.
		ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".TvShowActivity");
		intent.setComponent(componentName);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The forenotice is passed on as JSON under a different key than the alarm used, together
		// with a flag telling the activity it was opened from an appointment.
		intent.putExtra("intent_param_tvforenotice_json", JSON.toJSONString(fore));
		intent.putExtra("com.ixtetro.icontrol.intent_param_started_by_appointment", true);

		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent built here,
		// so a tap delivers the extras of the latest program.
		n.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		n.contentView = buildNoticeView(context, fore, AsyncImageLoader.getInstance().loadTvShowImageSync(fore.getTvshow_img()));

		// Because the id is fixed, a later appointment replaces an earlier notice instead of
		// adding a second one.
		nm.notify(R.id.appointment_noitce, n);
		Logger.v(TAG, "noticeTvShowPlaying..................notification id = " + R.id.appointment_noitce);
	}

	protected void cancelNotice(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(R.id.appointment_noitce);
	}

	private RemoteViews buildNoticeView(Context context, TvForenotice fore, Bitmap showImg) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.statebar_appoint_notice);
		String content = null;
		// A null or empty program name falls back to the default text; otherwise the name is
		// shortened and formatted into the notice string.
		if (fore == null || fore.getPn() == null || fore.getPn().equals("")) {
			content = context.getResources().getString(R.string.fore_appoint_notice_default);
		} else {
			String cutedName = TvForenoticeManager.getForeManager(context).cutForenoticeName(fore.getPn());
			content = String.format(context.getResources().getString(R.string.fore_appoint_notice),
					cutedName);
		}

		views.setTextViewText(R.id.txtview_fore_appoint_notice, content);

		// A null or recycled bitmap is skipped, and the layout keeps its own image.
		if (showImg != null && !showImg.isRecycled()) {
			views.setImageViewBitmap(R.id.imgview_fore, showImg);
		}

		PendingIntent cancelIntent = PendingIntent.getBroadcast(context, 0, new Intent("intent_aciont_cancel_appoint_notice"), PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.imgbtn_appoint_delete, cancelIntent);

		return views;
	}

}
