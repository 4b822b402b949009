/*
 * Drives the TV guide screens under Robolectric to check programme reminders end to end. Each test
 * first calls tomorrowsPage, which opens the TV page and a channel's page moved to the next day
 * and keeps both activities in the tv and channel fields. It then taps a programme's reminder
 * clock through remind. Results are read from the shadow AlarmManager, the latest toast, the
 * posted notification, the day-guide broadcasts and the AppointmentManager singleton. Two tests
 * end the process and start a new one through AppRule, so alarms and restarts are seen as a
 * freshly started app sees them.
 */
package com.ixtetro.icontrol;

import static com.ixtetro.icontrol.TvPages.click;
import static com.ixtetro.icontrol.TvPages.menu;
import static com.ixtetro.icontrol.TvPages.texts;
import static com.ixtetro.icontrol.TvPages.tvPage;
import static com.ixtetro.icontrol.TvPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.elnotra.tv.AppointmentManager;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * A reminder set and cancelled on a programme of tomorrow in a channel's page
 * (an alarm at its start), the alarm's notification leading to the programme's page, and the
 * Reminders menu; a reminder whose programme is over is dropped.
 */
@RunWith(AppTestRunner.class)
public class AppointmentTest {

	/**
	 * Supplies the application, process control, idling and activity stepping that the tests and
	 * the helpers below all go through.
	 */
	@Rule
	public AppRule app = new AppRule();

	@Test
	public void reminderSetsAndCancelsAnAlarmAtTheStart() {
		// The programme is a day ahead, so its alarm is expected once, as a wall-clock wake-up at
		// exactly its start time, getPt.
		TvForenotice show = remind(tomorrowsPage(), 1);
		assertEquals("Reminder set", ShadowToast.getTextOfLatestToast());
		List<ScheduledAlarm> alarms = alarms().getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).type);
		assertEquals(show.getPt().getTime(), alarms.get(0).triggerAtTime);

		// A second tap on the same clock toggles the reminder off; channel is the page
		// tomorrowsPage stored, so no navigation happens here.
		remind(channel, 1);
		assertEquals("Reminder removed", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// Both the scheduled alarm and the stored reminder must go, so a cancel that only
		// unschedules the alarm fails here.
		assertTrue(AppointmentManager.getAppointmentManager().getAppointedTvForenotices().isEmpty());
	}

	@Test
	public void alarmNotifiesAndTheNotificationOpensTheProgramme() throws Exception {
		// The reminder is set before the process ends, so the alarm has to outlive it.
		TvForenotice show = remind(tomorrowsPage(), 2);
		// the alarm comes in a later process, whose main thread is refused the network with a
		// runtime exception, as on a phone
		app.exitApp();
		app.newProcess();
		// The default selector is kept so lookups off the main thread still resolve as before, and
		// so it can be put back afterwards.
		ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Any connection asked for from the main looper's thread throws here instead of
				// connecting.
				if (Looper.getMainLooper().isCurrentThread()) {
					throw new NetworkOnMainThreadException();
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		try {
			// Fires the pending intent the reminder scheduled, as AlarmManager would at the start
			// time, then idles 100 ms for the receiver and the work it posts.
			alarms().getNextScheduledAlarm().operation.send();
			app.idle(100);
		} finally {
			// Restored in finally, so a failing send does not leave the refusing selector
			// installed for the rest of the JVM.
			ProxySelector.setDefault(proxies);
		}

		NotificationManager nm = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the resource id used as its notification id.
		Notification notice = shadowOf(nm).getNotification(R.id.appointment_noitce);
		// Applying the RemoteViews gives a real view tree, so its texts can be read and its delete
		// button clicked.
		android.view.View view = notice.contentView.apply(app.app(), null);
		assertTrue(texts(view).contains(show.getPn() + " is starting now"));
		// Starting the saved content intent directly has the same effect as tapping the
		// notification.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		TvShowActivity page = (TvShowActivity) app.start(open);
		assertEquals(show.getPn(), ((TextView) page.findViewById(R.id.txtview_title)).getText().toString());

		// The notification's own delete button must cancel it: after idling, no notification with
		// that id remains.
		view.findViewById(R.id.imgbtn_appoint_delete).performClick();
		app.idle(100);
		assertEquals(null, shadowOf(nm).getNotification(R.id.appointment_noitce));
	}

	/** The reminders stay through a later day's guide download (the day after tomorrow's, here). */
	@Test
	public void remindersMenuListsTheProgrammesToCome() {
		// The reminder is set while tomorrow's guide is still the one shown.
		TvForenotice show = remind(tomorrowsPage(), 3);
		// Counted before the next download, so the wait below needs a new broadcast, not one
		// already sent.
		int guides = dayGuides();
		// The same bottom-right button that tomorrowsPage pressed to reach tomorrow now moves one
		// more day on and starts that day's guide download.
		channel.bottomRightButton.performClick();
		waitFor(() -> dayGuides() > guides);
		// The channel page is closed and reaped so the menu opens from the TV page.
		channel.finish();
		app.reap();
		menu(app, tv, "Reminders");
		assertEquals("Reminders", tv.titleText.getText().toString());
		// Exactly one entry: the reminder survived the later download, and the grid shows only it.
		assertEquals(1, tv.gridView.getAdapter().getCount());
		assertEquals(show.getId(), tv.forenotices.get(0).getId());
	}

	/** A reminder whose programme is over is not listed, and a new start arms only the ones to come. */
	@Test
	public void reminderOfAProgrammeThatIsOverIsDropped() {
		TvForenotice show = remind(tomorrowsPage(), 1);
		// A JSON round trip makes an independent copy, so changing it leaves the reminded
		// programme untouched.
		TvForenotice over = JSON.parseObject(JSON.toJSONString(show), TvForenotice.class);
		// A distinct id keeps the copy from replacing the real reminder; its start and end move
		// back two days (2 × 86,400,000 ms), so its programme is over.
		over.setId(show.getId() - 2000);
		over.setPt(new java.util.Date(show.getPt().getTime() - 2 * 86400000L));
		over.setEt(new java.util.Date(show.getEt().getTime() - 2 * 86400000L));
		AppointmentManager.getAppointmentManager().saveAppoitedForenotice(over);
		// Every alarm, the real one included, is cancelled, so any alarm seen after the restart
		// was armed by the new start itself.
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			((AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
		}

		app.exitApp();
		app.newProcess();
		// Launching and stepping to the next activity is the new start that re-arms the stored
		// reminders.
		app.next(app.launch());
		waitFor(() -> !alarms().getScheduledAlarms().isEmpty());
		List<Long> times = new ArrayList<Long>();
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			times.add(alarm.triggerAtTime);
		}
		// Only the real programme's start time may be scheduled; an alarm for the ended one would
		// add a second entry.
		assertEquals(java.util.Arrays.asList(show.getPt().getTime()), times);
		// The ended reminder must also be gone from the manager's list, not just left unarmed.
		List<TvForenotice> listed = AppointmentManager.getAppointmentManager().getAppointedTvForenotices();
		assertEquals(1, listed.size());
		assertEquals(show.getId(), listed.get(0).getId());
	}

	/**
	 * Set by tomorrowsPage and read afterwards by remind and the tests, so tomorrowsPage must run
	 * first in each test.
	 */
	private TvForenoticeGridActivity tv;
	private TvForenoticeForChannelGridActivity channel;

	/** The TV page, then the first programme's channel page, on tomorrow. */
	private TvForenoticeForChannelGridActivity tomorrowsPage() {
		tv = tvPage(app);
		// Tapping the info area of the first grid item opens that channel's page.
		tv.gridView.getChildAt(0).findViewById(R.id.rlayout_gridview_item_fore_info).performClick();
		channel = (TvForenoticeForChannelGridActivity) app.next(tv);
		// Waits until the channel grid has an adapter before moving it to the next day.
		waitFor(() -> channel.gridView.getAdapter() != null);
		channel.bottomRightButton.performClick();
		// The progress dialog closing marks the day switch as done; the extra idle lets queued
		// grid updates run.
		waitFor(() -> !channel.progressDialog.isShowing());
		app.idle(100);
		return channel;
	}

	/** Taps the programme at position, then its reminder clock; the programme. */
	private TvForenotice remind(TvForenoticeForChannelGridActivity page, int position) {
		// The item is selected first, and its clock is then looked up inside the grid child at the
		// same position.
		click(page.gridView, position);
		app.idle(100);
		View clock = page.gridView.getChildAt(position).findViewById(R.id.imgbtn_fore_appoint);
		ViewGroup buttons = (ViewGroup) clock.getParent();
		// A raw down and up pair, 50 ms apart and one pixel inside the clock's top-left corner, is
		// sent to the clock's parent, so the tap goes through the parent's touch dispatch as a
		// finger's would.
		long t = SystemClock.uptimeMillis();
		buttons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, clock.getLeft() + 1, clock.getTop() + 1, 0));
		buttons.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, clock.getLeft() + 1, clock.getTop() + 1, 0));
		app.idle(100);
		// The programme is read from the page's list at the same index the grid child was taken
		// from.
		return page.forenotices.get(position);
	}

	/** The day-guide downloads announced so far. */
	private int dayGuides() {
		int guides = 0;
		// The broadcasts are copied into a new list before the loop; each one with that action
		// counts once, repeats included.
		for (Intent sent : new ArrayList<Intent>(shadowOf(app.app()).getBroadcastIntents())) {
			guides += "intent_action_date_tv_forenotice_loaded".equals(sent.getAction()) ? 1 : 0;
		}
		return guides;
	}

	/**
	 * Read anew on each call from app.app(), so after newProcess it belongs to the current
	 * application.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE));
	}
}
