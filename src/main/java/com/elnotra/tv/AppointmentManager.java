/*
 * Keeps booked programs and their wake-up alarms in step. A save or a cancel first updates the
 * TvForenoticeCache store and then sets or removes an AlarmManager broadcast, which
 * AppointAlarmReceiver handles at the program's start time. The program id is the PendingIntent
 * request code, so one id always maps to one alarm.
 */
package com.elnotra.tv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.Date;
import java.util.List;

public class AppointmentManager {

	private static AppointmentManager instance;
	private TvForenoticeCache cacheHelper;

	private AppointmentManager() {
		cacheHelper = TvForenoticeCache.getCacheHelper();
	}

	public static AppointmentManager getAppointmentManager() {
		if (instance == null) {
			instance = new AppointmentManager();
		}

		return instance;
	}

	public List<TvForenotice> getAppointedTvForenotices() {
		return cacheHelper.getAppointedTvForenotices();
	}
	
	public void saveAppoitedForenotice(TvForenotice fore) {
		cacheHelper.saveAppoitedForenotice(fore);
		setAlarm(fore);
	}

	/**
	 * The stored list has already dropped entries whose end time has passed. Here only entries
	 * with a positive id and a start still ahead are scheduled, so a program already on air gets
	 * no alarm.
	 */
	public void reSetAppointments() {
		List<TvForenotice> appointedTvForenotices = getAppointedTvForenotices();
		if(appointedTvForenotices != null && appointedTvForenotices.size() > 0 ){
			Date date = new Date();
			for (TvForenotice tvForenotice : appointedTvForenotices) {
				if(tvForenotice != null && tvForenotice.getId() > 0 && tvForenotice.getPt() != null && tvForenotice.getPt().after(date)){
					setAlarm(tvForenotice);
				}
			}
		}
	}

	public void cancelAppointemnt(TvForenotice fore) {
		cacheHelper.cancelAppointemnt(fore);
		cancelAlarm(fore);
	}

	/**
	 * 在节目开始播放时触发预约提醒广播
	 */
	private void setAlarm(TvForenotice fore) {
		if(fore != null && fore.getPt() != null){
			AlarmManager alarmManager = (AlarmManager) IControlApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

			Intent intent = new Intent("intent_action_appoint_tv_forenoitce");
			intent.putExtra("intent_param_forenotice_json", JSON.toJSONString(fore));

			// FLAG_CANCEL_CURRENT replaces an existing alarm for the same id, so saving a program
			// twice leaves one alarm carrying the newest JSON.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(IControlApplication.getAppContext(), getRequestCode(fore), intent, PendingIntent.FLAG_CANCEL_CURRENT);

			alarmManager.set(AlarmManager.RTC_WAKEUP, fore.getPt().getTime(), pendingIntent);
		}
	}

	private void cancelAlarm(TvForenotice fore) {
		Intent intent = new Intent("intent_action_appoint_tv_forenoitce");
		// FLAG_NO_CREATE returns null when no match exists; matching ignores extras, so the action
		// and the id alone find the alarm set in setAlarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(IControlApplication.getAppContext(), getRequestCode(fore), intent, PendingIntent.FLAG_NO_CREATE);
		AlarmManager alarmManager = (AlarmManager) IControlApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
		if (pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
		}
	}

	private int getRequestCode(TvForenotice fore) {
		// For example, id 42 gives request code 42, and a null forenotice gives -1.
		return fore == null ? -1 : fore.getId();
	}
}
