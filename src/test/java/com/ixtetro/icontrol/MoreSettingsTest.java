/*
 * Checks the More page's device and sending settings by picking entries through the Screens helper
 * and waiting on the DeviceManager singleton's reported type and connection. Results are read from
 * labels, drawables, AppSettings and stubbed system services. Persistence is tested by exiting,
 * starting a new process and relaunching, then reading the same rows again. The private helpers
 * open the senior settings page, drive a slider dialog and read a view's background resource
 * through Robolectric shadows.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceType;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The IR device chosen on the More page (with its path), automatic device
 * choice, the audio-jack emitter's and the sending settings, and the remote's orientation.
 */
@RunWith(AppTestRunner.class)
public class MoreSettingsTest {

	@Rule
	public AppRule app = new AppRule();

	private final Screens screens = new Screens(app);

	private DeviceManager devices() {
		return DeviceManager.getDeviceManager();
	}

	/**
	 * Text of the using-device row on the given More page.
	 */
	private static String deviceRow(Activity more) {
		return ((TextView) more.findViewById(R.id.txtview_more_using_device)).getText().toString();
	}

	@Test
	public void chosenDeviceIsProbedAndProbedAgainAtTheNextStart() {
		Activity more = screens.more(screens.firstRunMain());
		screens.pickDevice(more, "Honor3");
		// Probing is asynchronous, so the wait needs both the HUAWEI type and a live connection.
		screens.waitFor(() -> devices().getDeviceType() == DeviceType.HUAWEI && devices().isDevConnected());
		assertEquals("Honor3", deviceRow(more));
		// A manual pick leaves automatic choice off.
		assertFalse(((CheckBox) more.findViewById(R.id.checkbox_select_dev_auto)).isChecked());

		app.exitApp();
		app.newProcess();
		MainActivity main = (MainActivity) app.next(app.launch());
		// After a cold start the saved choice is probed again with no user action.
		screens.waitFor(() -> devices().isDevConnected());
		assertEquals(DeviceType.HUAWEI, devices().getDeviceType());
		more = screens.more(main);
		assertEquals("Honor3", deviceRow(more));
		// the device list shows the device in use as chosen
		more.findViewById(R.id.linearlayout_more_app_set_device).performClick();
		ListView list = (ListView) Screens.dialogWith(R.id.alertdialo_listview).findViewById(R.id.alertdialo_listview);
		int checked = list.getCheckedItemPosition();
		// With no row checked, getCheckedItemPosition is negative, which maps to null so the
		// assertion fails cleanly instead of throwing.
		assertEquals("Honor3", checked < 0 ? null : list.getAdapter().getItem(checked));
	}

	@Test
	public void deviceOnABoardPortIsOpenedAtThePathTyped() {
		Activity more = screens.more(screens.firstRunMain());
		screens.pickDevice(more, "TiqiaaSolution1");
		// This board-port entry asks for a path before connecting, and the dialog is prefilled
		// with /dev/ttyMT3.
		Dialog pathDialog = Screens.dialogWith(R.id.edittext_dev_path);
		EditText path = (EditText) pathDialog.findViewById(R.id.edittext_dev_path);
		assertEquals("/dev/ttyMT3", path.getText().toString());
		// A blank path of one space must be refused with a toast, and the dialog stays open.
		path.setText(" ");
		pathDialog.findViewById(R.id.positiveButton).performClick();
		assertEquals("输入设备路径", ShadowToast.getTextOfLatestToast());
		assertTrue(pathDialog.isShowing());

		path.setText("/dev/ttyS9");
		pathDialog.findViewById(R.id.positiveButton).performClick();
		screens.waitFor(() -> devices().isDevConnected() && devices().getDeviceType() == DeviceType.LATTICE_UART);
		assertEquals(DeviceType.LATTICE_UART, devices().getDeviceType());
		assertEquals("TiqiaaSolution1", deviceRow(more));
		// The typed path is stored in AppSettings for the LATTICE_UART type.
		assertEquals("/dev/ttyS9", AppSettings.getInstance().getDevicetPath(DeviceType.LATTICE_UART));
	}

	@Test
	public void automaticChoiceFindsADeviceWhenTheChosenOneIsMissing() {
		Activity more = screens.more(screens.firstRunMain());
		// Unlike the audio-jack test, no wired headset is set here, and the test expects no device
		// after this pick.
		screens.pickDevice(more, "Smart-ZaZa");
		screens.waitFor(() -> devices().getDev() == null);
		CheckBox auto = (CheckBox) more.findViewById(R.id.checkbox_select_dev_auto);
		assertFalse(auto.isChecked());

		auto.performClick();
		screens.waitFor(() -> devices().isDevConnected());
		// Turning automatic choice on is expected to find and show HTC_NEW.
		assertEquals("HTC_NEW", deviceRow(more));
		assertTrue(IControlApplication.getApplication().getAutoSelectDev());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void audioJackSettingsReachTheEmitterAndTheServer() {
		AudioManager audio = (AudioManager) app.app().getSystemService(Context.AUDIO_SERVICE);
		// The audio-jack pick below is expected to connect once a wired headset is marked as
		// plugged in.
		audio.setWiredHeadsetOn(true);
		Activity more = screens.more(screens.firstRunMain());
		screens.pickDevice(more, "Smart-ZaZa");
		screens.waitFor(() -> devices().getDeviceType() == DeviceType.SMART_ZAZA && devices().isDevConnected());

		Activity settings = settings(more);
		slide(settings, R.id.linearlayout_more_set_using_zaza_max_volume, 70);
		assertEquals("70%", ((TextView) settings.findViewById(R.id.txtview_more_using_volume)).getText().toString());
		app.idle(100);
		// The music stream is set to 70 percent of its maximum with integer division: a maximum of
		// 15 gives 15*70/100 = 10.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 70 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The stub server keeps max volumes keyed by Build.MODEL with the percentage first in the
		// list; the report is asynchronous, so it is awaited.
		Map<String, List<Integer>> volumes = (Map<String, List<Integer>>) Screens.stored(Screens.stored(app.server(), "general"), "maxVolumes");
		screens.waitFor(() -> volumes.containsKey(Build.MODEL));
		assertEquals(70, (int) volumes.get(Build.MODEL).get(0));

		// Slider position 2 shows the high sensitivity label.
		slide(settings, R.id.linearlayout_more_set_using_zaza_sensivity, 2);
		assertEquals(settings.getString(R.string.enum_zaza_sensivity_high),
				((TextView) settings.findViewById(R.id.txtview_more_using_sensivity)).getText().toString());

		View channels = settings.findViewById(R.id.imgbutton_audio_reversal);
		// One click switches the channel to RIGHT, seen both in the button's drawable and in the
		// application state.
		channels.performClick();
		assertEquals(R.drawable.img_audio_track_right, shadowOf(channels.getBackground()).getCreatedFromResId());
		assertEquals(IControlApplication.AudioTrack.RIGHT, IControlApplication.getApplication().getAudioTrack());
	}

	@Test
	public void sendingPreferencesAreKeptForTheNextStart() {
		Activity more = screens.more(screens.firstRunMain());
		Activity settings = settings(more);
		// The interval is set to 450 and each switch is toggled once, so after restart each
		// drawable shows its default flipped once.
		slide(settings, R.id.linearlayout_more_set_grand_key_sending_interval, 450);
		settings.findViewById(R.id.imgbutton_set_vibrate).performClick();
		settings.findViewById(R.id.imgbutton_set_menu_ok_end).performClick();
		settings.findViewById(R.id.imgbutton_set_digital_head).performClick();

		app.exitApp();
		app.newProcess();
		more = screens.more((MainActivity) app.next(app.launch()));
		settings = settings(more);
		assertEquals("450 ms", ((TextView) settings.findViewById(R.id.txtview_more_using_sending_interval)).getText().toString());
		assertEquals(R.drawable.img_base_checkbox_close, background(settings, R.id.imgbutton_set_vibrate));
		assertEquals(R.drawable.img_switch_yes, background(settings, R.id.imgbutton_set_menu_ok_end));
		assertEquals(R.drawable.img_switch_no, background(settings, R.id.imgbutton_set_digital_head));
		// The vibrate switch drawable and the application flag must agree after restart.
		assertFalse(IControlApplication.getApplication().isVibratable());
	}

	@Test
	public void orientationRowTurnsTheRemoteUpsideDown() {
		MainActivity main = screens.firstRunMain();
		Activity more = screens.more(main);
		more.findViewById(R.id.linearlayout_more_app_ctr_orientation).performClick();
		MainActivity again = (MainActivity) app.next(more);
		// The orientation row restarts the main screen with reverse portrait requested.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, again.getRequestedOrientation());
		Activity page = again.getLocalActivityManager().getCurrentActivity();
		assertEquals(again.getString(R.string.ctr_orientation_reverse_portrait),
				((TextView) page.findViewById(R.id.txtview_more_ctr_using_orientation)).getText().toString());
		// The value is stored in users_ctr under screen_orientation; the default of -1 makes a
		// missing key fail.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
				app.app().getSharedPreferences("users_ctr", 0).getInt("screen_orientation", -1));
	}

	private Activity settings(Activity more) {
		// Opens the senior settings row and returns the activity it starts.
		more.findViewById(R.id.linearlayout_more_senior_settings).performClick();
		return app.next(more);
	}

	/** A settings row's slider dialog: the value set, OK. */
	private void slide(Activity settings, int row, int value) {
		// The row's click must open a dialog holding seekbar_set_value, or dialogWith fails the
		// test.
		settings.findViewById(row).performClick();
		Dialog dialog = Screens.dialogWith(R.id.seekbar_set_value);
		((SeekBar) dialog.findViewById(R.id.seekbar_set_value)).setProgress(value);
		screens.positive(dialog);
	}

	private static int background(Activity activity, int id) {
		// Robolectric records the resource a drawable was created from, so switch states are
		// compared by drawable id.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
