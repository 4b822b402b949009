package com.ixtetro.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.MainActivity;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.IrLog;
import com.sorce.remotel.R;

/**
 * Timed shots with an IR camera remote, from the camera remote's "Timed shots" button:
 * a delay, an interval and a count picked on the wheels, then the shutter sent by CameraService
 * until the count is reached, which stops the service.
 */
@RunWith(AppTestRunner.class)
public class CameraTest {

	static final String CAMERA = "ec61723d85905d7aa8998214362daf38";
	/** The frame of its shutter_one key. */
	static final String SHUTTER = "A55A050354F1009AB7D4F10E2B486548";

	@Rule
	public AppRule app = new AppRule();

	/** The remote page's shortcut button (layout_supper_btn) holding the notice text. */
	public static Activity openShortcut(AppRule app, Activity page) {
		View button = page.findViewById(R.id.txtview_supper_btn_notice);
		while (!button.hasOnClickListeners()) {
			button = (View) button.getParent();
		}
		button.performClick();
		return app.next(page);
	}

	/** Checks the option, turns the dialog's wheel to value and confirms. */
	public static void pick(Activity screen, int optionId, int wheelId, int value, int okId) {
		screen.findViewById(optionId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((MyshowView) dialog.findViewById(wheelId)).setCurrentItem(value);
		dialog.findViewById(okId).performClick();
	}

	private Intent nextStarted(String action) {
		Intent started;
		do {
			started = shadowOf(app.app()).getNextStartedService();
		} while (started != null && !action.equals(started.getAction()));
		return started;
	}

	@Test
	public void shotsAreTakenUntilTheCountIsReached() throws Exception {
		app.next(app.launch());
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		Remote camera = db.loadRemote(CAMERA);
		camera.setStyle(RemoteStyle.white.value());
		db.addRemoteToScene(RemoteStateManager.getRemoteStateManager().getDisplayedScene(), camera);
		IControlApplication.getApplication().setDisplayedRemoteId(CAMERA);
		app.exitApp();
		app.newProcess();
		MainActivity main = (MainActivity) app.next(app.launch());
		Activity shots = openShortcut(app, main.getLocalActivityManager().getCurrentActivity());

		shots.findViewById(R.id.camera_control_count_ck).performClick();
		assertFalse("a count needs an interval", ((CheckBox) shots.findViewById(R.id.camera_control_count_ck)).isChecked());
		shots.findViewById(R.id.camera_control_start).performClick();
		assertNull("nothing chosen starts nothing", nextStarted("COM.IXTETRO.CAMERASERVICE"));

		pick(shots, R.id.camera_control_delaye_ck, R.id.miao, 1, R.id.btn_ok);
		pick(shots, R.id.camera_control_interval_ck, R.id.miao, 1, R.id.btn_ok);
		pick(shots, R.id.camera_control_count_ck, R.id.ge, 2, R.id.btn_ok1);
		assertEquals("002", ((TextView) shots.findViewById(R.id.camera_control_count_str)).getText().toString());
		IrLog.clear();
		shots.findViewById(R.id.camera_control_start).performClick();
		// Robolectric records startService; Android would create the service and deliver the start
		Intent start = nextStarted("COM.IXTETRO.CAMERASERVICE");
		ServiceController<CameraService> service = Robolectric.buildService(CameraService.class, start);
		service.create().startCommand(0, 1);

		assertEquals(2, IrLog.await(app, SHUTTER, 2, 6000));
		Intent stopped;
		do {
			stopped = shadowOf(app.app()).getNextStoppedService();
		} while (stopped != null && !"COM.IXTETRO.CAMERASERVICE".equals(stopped.getAction()));
		assertEquals("COM.IXTETRO.CAMERASERVICE", stopped.getAction());
		service.destroy();
		Thread.sleep(1200);
		assertEquals("no shot after the count", 2, IrLog.count(SHUTTER));

		// a remote deleted while shots are counting down stops the service, which is destroyed once
		service = Robolectric.buildService(CameraService.class, start);
		service.create().startCommand(0, 2);
		app.app().sendBroadcast(new Intent("intent_action_remote_deleted"));
		app.idle(100);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
	}
}
