/*
 * Checks the app's side of the IrDA accessory service as an outside app sees it. bind() reaches
 * the service through an implicit intent and registers an Accessory, whose callbacks each log a
 * short string. The tests drive the app through AppRule and then assert on those strings or on the
 * objects the callbacks kept. JUnit builds a new test instance for each test and AppRule starts a
 * fresh process, so every test begins with an empty call log and no bound service.
 */
package com.ixtetro.irda.accessory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.util.AppSettings;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.widget.MyAppWidget;
import com.ixtetro.icontrol.MachineTypeSelectActivity;
import com.ixtetro.icontrol.MainActivity;
import com.ixtetro.icontrol.MatchSteps;
import com.ixtetro.icontrol.WelcomeActivity;
import com.ixtetro.icontrol.model.MachineType;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * An outside app (the TCL "FP" accessory) binds IIrDAService with its action and
 * talks to the app through it; the app answers through the callbacks it registered.
 */
@RunWith(AppTestRunner.class)
public class AccessoryTest {

	/**
	 * Gives each test a fresh install and process; idle(ms) advances only the main looper's
	 * virtual time, not the service's background threads.
	 */
	@Rule
	public AppRule app = new AppRule();

	/** The outside app's side: what the service called back. */
	static class Accessory extends IIrDAServiceCallback.Stub {
		/**
		 * One entry per callback, in arrival order; tests match exact strings such as "setup 2" or
		 * "failure -11", so changing a format here breaks those asserts.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * Set by setupDevice; the sync test reads it once "setup 2" has arrived.
		 */
		Device device;
		ProgramInfo[] programs;

		public void onFailure(int errorCode) {
			calls.add("failure " + errorCode);
		}

		public void controlAccessory(int action, IrCommand command) {
			// With a command, the entry is "control <action> <freq> <buffer as ByteUtil text>",
			// the form the last test compares in full.
			calls.add("control " + action + (command == null ? "" : " " + command.freq + " " + ByteUtil.bytes2str(command.buffer)));
		}

		public void setupDevice(int state, IrCommand command, Device d) {
			calls.add("setup " + state);
			device = d;
		}

		public void syncRooms(Rooms rooms) {
			calls.add("rooms");
		}

		public void syncProgramInfo(ProgramInfo[] p) {
			calls.add("programs");
			programs = p;
		}

		boolean await(AppRule app, String call) throws InterruptedException {
			// Polls at most 50 rounds; each sleeps 100 ms of real time for the service's own
			// threads and runs 100 ms of main-looper time for posted work.
			for (int waited = 0; !calls.contains(call) && waited < 5000; waited += 100) {
				Thread.sleep(100);
				app.idle(100);
			}
			// False after about 5 s of real time without the call, which fails the asserting test.
			return calls.contains(call);
		}
	}

	private final Accessory accessory = new Accessory();

	/** Binds as an outside app does (implicit intent with the interface's name) and registers. */
	private IIrDAService bind() throws Exception {
		// An array, so the anonymous connection can hand the binder back to this method.
		final IBinder[] bound = new IBinder[1];
		app.app().bindService(new Intent("com.ixtetro.irda.accessory.IIrDAService"), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				bound[0] = binder;
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// Robolectric delivers onServiceConnected through the main looper; without this idle,
		// bound[0] is still null when asInterface reads it.
		app.idle(100);
		IIrDAService service = IIrDAService.Stub.asInterface(bound[0]);
		// Registering is what makes isAccessoryAvailable() true in the first test.
		service.registerCallback(accessory);
		app.idle(100);
		return service;
	}

	@Test
	public void anOutsideAppBindsAndReadsTheServiceInfo() throws Exception {
		// The launcher activity starts the next page, and next() brings it to the front so the app
		// counts as running.
		app.next(app.launch());
		IIrDAService service = bind();
		assertEquals(1, service.getServiceVersion());
		assertEquals("1.0", service.getAPKVersion()[1]);
		DeviceType[] types = service.getDeviceType();
		assertEquals(11, types.length);
		assertEquals("TV", types[0].nameEn);
		Brand[] brands = service.getDeviceBrand(MachineType.tv.value());
		assertEquals("Farsail", brands[0].nameEn);
		assertTrue(IrDAManager.getManager(app.app()).isAccessoryAvailable());

		// Unregistering turns availability back off, as the next assert checks.
		service.unregisterCallback(accessory);
		app.idle(100);
		assertFalse(IrDAManager.getManager(app.app()).isAccessoryAvailable());
	}

	@Test
	public void aDeviceSetUpInTheAppIsSyncedToTheAccessory() throws Exception {
		app.next(app.launch());
		// With the app already running, the service answers "setup 1" right away and starts an
		// activity carrying launch type 1.
		bind().createDevice();
		app.idle(200);
		assertTrue(accessory.calls.contains("setup 1"));
		Intent toFront = shadowOf(app.app()).getNextStartedActivity();
		assertEquals(1, toFront.getIntExtra("intent_bundle_key_lounch_type", 0));

		Activity typeSelect = app.next(app.start(toFront));
		assertTrue(typeSelect instanceof MachineTypeSelectActivity);
		// Finishing a match for an air conditioner under other brands is what sends "setup 2" with
		// the new device and its keys.
		Activity match = MatchSteps.keepFirstMatch(app, typeSelect, MachineType.air_conditioner, MatchSteps.OTHER_BRANDS);
		assertTrue(accessory.await(app, "setup 2"));
		assertTrue(accessory.device.name, accessory.device.name.endsWith("KY-AC26"));
		assertEquals(MachineType.air_conditioner.value(), accessory.device.deviceType.type);
		assertEquals(10, accessory.device.keys.length);

		// the remote joins the displayed scene, the user is told it was synced, the launch type ends
		assertTrue(app.next(match) instanceof MainActivity);
		String shown = RemoteStateManager.getRemoteStateManager().getDisplayedScene().getId();
		// Reads the app's database directly to confirm that the synced remote was added to the
		// displayed scene.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.app().getDatabasePath("tailfun_data").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select 1 from tb_scene_controller where scene_id=? and controller_id=?", new String[] { shown, accessory.device.id })) {
			assertTrue(c.moveToFirst());
		}
		db.close();
		assertEquals(match.getString(R.string.tcl_push_txt_syn_remote), ShadowToast.getTextOfLatestToast());
		// The launch type is reset to 0 once the sync is done.
		assertEquals(0, AppSettings.getInstance().getAppLounchType());
	}

	@Test
	public void aSetUpAskedBeforeTheAppRunsWaitsForIt() throws Exception {
		// The app has not been launched yet, so the service broadcasts a bind request and holds
		// back "setup 1".
		bind().createDevice();
		assertEquals("com.ixtetro.tclfp.action.ACTION_REQUEST_BIND_IRDA_APK", shadowOf(app.app()).getBroadcastIntents().get(0).getAction());
		assertFalse(accessory.calls.contains("setup 1"));

		Activity welcome = app.launch();
		assertTrue(accessory.await(app, "setup 1"));
		Intent toFront = shadowOf(welcome).getNextStartedActivity();
		// Skips the other activity starts until it reaches the one that carries the launch-type
		// extra.
		while (toFront != null && !toFront.hasExtra("intent_bundle_key_lounch_type")) {
			toFront = shadowOf(welcome).getNextStartedActivity();
		}
		assertNotNull(toFront);
		assertEquals(WelcomeActivity.class.getName(), toFront.getComponent().getClassName());
	}

	/** Asked once the TV page has filled today's guide: the channel's own programme, none for an unknown one. */
	@Test
	public void theProgrammeOnAChannelOrAFailure() throws Exception {
		// The guide has to be filled first, or channel 2 would have no programme to answer with.
		com.ixtetro.icontrol.TvPages.tvPage(app);
		IIrDAService service = bind();
		service.getProgramInfo(2);
		assertTrue(accessory.await(app, "programs"));
		ProgramInfo playing = accessory.programs[0];
		assertEquals(2, playing.channelId);
		assertFalse(playing.timeSlot.isEmpty());
		// Minute precision matches the times' format; a start not after now and an end after now
		// means the programme is on air.
		SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date now = new Date();
		assertFalse(minutes.parse(playing.playTime).after(now));
		assertTrue(minutes.parse(playing.endTime).after(now));

		// An unknown channel yields a failure callback rather than an empty programme list.
		service.getProgramInfo(99);
		assertTrue(accessory.await(app, "failure -11"));
	}

	@Test
	public void withTheFpDeviceChosenTheAppSendsThroughTheAccessory() throws Exception {
		app.next(app.launch());
		bind();
		// what More's device dialog sends when the user picks TCL_FP (MoreActivity.sendDeviceTypeSelected)
		Intent choose = new Intent("intent_action_check_devices_user_select");
		choose.putExtra("intent_action_params_user_select_dev", com.elnotra.dev.DeviceType.TCL_FP_SPI.value());
		app.app().sendBroadcast(choose);
		assertTrue(accessory.await(app, "control 1"));
		// Cleared so the log holds only what the widget click sends, which the index used below
		// relies on.
		accessory.calls.clear();

		// Gives the widget a remote to show, so its tv_dianyuan view has a key to send.
		AppSettings.getInstance().addWidgetRemoteId("80f1792eaea15e959d7894892b8c73e9");
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app.app()));
		int widget = widgets.createWidget(MyAppWidget.class, R.layout.widget_add);
		widgets.getViewFor(widget).findViewById(R.id.tv_dianyuan).performClick();
		assertTrue(accessory.await(app, "control 2"));
		assertEquals("control 0 38000 A5 5A 01 03 20 F1 00 22 3F 5C 79 96 B3 D0 ED 50", accessory.calls.get(1));
	}
}
