/*
 * Drives the AC remote's timed sending end to end. The app is relaunched in a new process on the
 * AC remote, two temperature states are added, an interval and a round count are picked, and Start
 * is pressed. The repeating alarm is then fired by hand four times, and the remote's temperature
 * is read after each tick. Two states times two rounds gives T20, T25, T20, T25, after which the
 * alarm must be gone and the count shown again.
 */
package com.ixtetro.airadvancedset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.camera.CameraTest;
import com.ixtetro.icontrol.MainActivity;
import com.ixtetro.icontrol.acsetting.AirTimerOption;
import com.ixtetro.icontrol.model.Remote;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.IrLog;
import com.sorce.remotel.R;

/**
 * The AC remote's "Timed sending": AC states listed, an interval and a count of rounds,
 * then the repeating alarm sends one state per tick, wraps to the first after the last and stops
 * (alarm cancelled, count shown again) after the last round.
 */
@RunWith(AppTestRunner.class)
public class AirAdvanceTest {

	static final String AC = "9b5aa6e47ac45703bc03bcb481d6d072";

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void theStatesAreSentInRoundsUntilTheCountRunsOut() throws Exception {
		// The remote to show is set after a first launch, then the app exits and restarts in a new
		// process so the main screen opens on the AC remote.
		app.next(app.launch());
		IControlApplication.getApplication().setDisplayedRemoteId(AC);
		app.exitApp();
		app.newProcess();
		MainActivity main = (MainActivity) app.next(app.launch());
		Activity schedule = CameraTest.openShortcut(app, main.getLocalActivityManager().getCurrentActivity());

		Spinner temp = (Spinner) schedule.findViewById(R.id.air_advanced_add_temp);
		for (int position : new int[] { 3, 8 }) { // 20℃, 25℃
			temp.setSelection(position, false);
			app.idle(100);
			schedule.findViewById(R.id.air_advanced_add_add).performClick();
		}
		// Item 1 on the miao wheel is expected to give the 60000 interval asserted below, and item
		// 2 on the ge wheel gives two rounds.
		CameraTest.pick(schedule, R.id.air_advanced_interval_ck, R.id.miao, 1, R.id.btn_ok);
		CameraTest.pick(schedule, R.id.air_advanced_count_ck, R.id.ge, 2, R.id.btn_ok1);
		// Cleared just before Start so the IR check counts only what the schedule sends.
		IrLog.clear();
		schedule.findViewById(R.id.air_advanced_start).performClick();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE));
		assertEquals(60000, alarms.peekNextScheduledAlarm().interval);
		Remote ac = DataBaseManager.getDataBaseManager().loadRemote(AC);
		List<AirTimerOption> sent = new ArrayList<>();
		for (int tick = 0; tick < 4; tick++) {
			// Sending the alarm's PendingIntent delivers one tick, as AlarmManager would when the
			// alarm fires.
			alarms.peekNextScheduledAlarm().operation.send();
			app.idle(200);
			sent.add(RemoteStateManager.getRemoteStateManager().getAirRemoteState(ac).getTemp());
		}
		assertEquals("[T20, T25, T20, T25]", sent.toString());
		// At least one IR line is needed per tick; extra lines do not fail the check.
		assertTrue("each state goes out as IR", IrLog.lines().size() >= sent.size());
		assertNull(alarms.peekNextScheduledAlarm());
		assertEquals("002", ((TextView) schedule.findViewById(R.id.air_advanced_count)).getText().toString());
	}
}
