/*
 * Each test reaches the remote page through Screens, which lets a first run finish and then
 * relaunches as a later run in a new process, and drives the scene screen opened from that page.
 * Extra scenes are written straight into the database and into RemoteStateManager's scene list by
 * the addScene helper, so the grid shows them without the add screen. Results are checked in the
 * page's views, in the app's database through Screens.query, and in what a bound accessory
 * callback receives. Clicks on grids and listeners are made by hand, and app.idle or
 * Screens.waitFor runs the main looper so the work they post completes before each assertion.
 */
package com.ixtetro.icontrol;

import static com.ixtetro.icontrol.Screens.FIRST;
import static com.ixtetro.icontrol.Screens.SCENE;
import static com.ixtetro.icontrol.Screens.SECOND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceType;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.SceneGridAdapter;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.irda.accessory.Device;
import com.ixtetro.irda.accessory.IIrDAService;
import com.ixtetro.irda.accessory.IIrDAServiceCallback;
import com.ixtetro.irda.accessory.IrCommand;
import com.ixtetro.irda.accessory.ProgramInfo;
import com.ixtetro.irda.accessory.Rooms;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The scene screen opened from the remote page's side menu: switch the displayed
 * scene, add, rename and delete scenes, push scenes to the TCL accessory.
 */
@RunWith(AppTestRunner.class)
public class SceneTest {

	@Rule
	public AppRule app = new AppRule();

	private final Screens ui = new Screens(app);

	@Test
	public void switchShowsTheChosenSceneAndItsRemote() {
		// A later run's remote page, which shows the shipped scene SCENE.
		RemoteActivity page = ui.remotePage();
		// Bedroom holds the single stored remote SECOND.
		Scene bedroom = addScene("Bedroom", "pics/scenes/bedroom.png", SECOND);

		SceneActivity scenes = scenes(page);
		// tile gives Bedroom's grid position, or fails with an AssertionError if no tile has its
		// id.
		scenes.sceneGrid.performItemClick(null, tile(scenes, bedroom.getId()), 0);
		// 2013 is also the request code handed to the page below.
		assertEquals(2013, shadowOf(scenes).getResultCode());
		// as the activity group hands the result to its page
		page.onActivityResult(2013, shadowOf(scenes).getResultCode(), null);
		// Lets the page apply the switch before its views are read.
		app.idle(100);

		assertEquals("Bedroom", ((TextView) page.findViewById(R.id.txtview_scene_name)).getText().toString());
		// SECOND is the only remote in Bedroom, so it is the one laid out.
		assertEquals(SECOND, page.remoteLayout.getLayoutedRemote().getId());
	}

	@Test
	public void addedSceneIsStoredAndShown() {
		SceneActivity scenes = scenes(ui.remotePage());
		// The last tile is the one that opens the add-scene screen.
		scenes.sceneGrid.performItemClick(null, scenes.sceneGrid.getAdapter().getCount() - 1, 0);
		AddSceneActivity add = (AddSceneActivity) app.next(scenes);
		// Screens.addScene picks the first icon, types the name, presses Add and confirms.
		ui.addScene(add, "Study");

		// The new scene's id, or null if no row has that name.
		String id = ui.query("select id from tb_scene where name=?", "Study");
		assertEquals(id, IControlApplication.getApplication().getDisplayedSceneId());
		MainActivity main = (MainActivity) app.next(add);
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals("Study", ((TextView) page.findViewById(R.id.txtview_scene_name)).getText().toString());
		// A new scene holds no remotes, so the page lays none out.
		assertNull(page.remoteLayout);
	}

	@Test
	public void renameRefusesMarksThenRenames() {
		SceneActivity scenes = scenes(ui.remotePage());

		// "Tom's" draws the input-error toast and the name stays unchanged.
		assertEquals(scenes.getString(R.string.SceneActivity_notice_rename_scene_input_error), rename(scenes, "Tom's"));
		// A null toast means no notice showed; a confirm dialog naming the new name comes instead.
		assertEquals(null, rename(scenes, "Family room"));
		ui.positive(Screens.dialogSaying("Family room"));

		assertEquals("Family room", ui.query("select name from tb_scene where id=?", SCENE));
		// A tile built fresh from the adapter, so the label reflects the adapter's current data.
		View tile = scenes.sceneGrid.getAdapter().getView(0, null, scenes.sceneGrid);
		assertEquals("Family room", ((TextView) tile.findViewById(R.id.txtview_scene_unit_scene_name)).getText().toString());
	}

	@Test
	public void deletingTheShownSceneFallsBackToTheFirst() {
		RemoteActivity page = ui.remotePage();
		// Bedroom holds SECOND and Study none, making three scenes with the shipped one.
		Scene bedroom = addScene("Bedroom", "pics/scenes/bedroom.png", SECOND);
		addScene("Study", "pics/scenes/bedroom.png");
		IControlApplication.getApplication().setDisplayedSceneId(bedroom.getId());

		SceneActivity scenes = scenes(page);
		// Pressed before the tile tap, the right button turns that tap into a delete request,
		// confirmed through the dialog naming Bedroom.
		scenes.findViewById(R.id.rlayout_right_btn).performClick();
		scenes.sceneGrid.performItemClick(null, tile(scenes, bedroom.getId()), 0);
		ui.positive(Screens.dialogSaying("Bedroom"));
		assertEquals(null, ui.query("select id from tb_scene where id=?", bedroom.getId()));
		// A null result means no row: the scene and all its remote links are gone.
		assertEquals(null, ui.query("select id from tb_scene_controller where scene_id=?", bedroom.getId()));
		// two scenes left: still editing
		assertTrue(scenes.rightButtonLayout.isEnabled());

		scenes.findViewById(R.id.rlayout_left_btn).performClick();
		// The left button leaves the scene screen, and the main screen opens again.
		MainActivity main = (MainActivity) app.next(scenes);
		page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(SCENE, page.currentScene.getId());
		// The page falls back to the shipped scene and its first remote.
		assertEquals(FIRST, page.remoteLayout.getLayoutedRemote().getId());
	}

	@Test
	public void pushSendsAtMostFourScenesToTheAccessory() throws RemoteException {
		RemoteActivity page = ui.remotePage();
		// A one-slot array so the callback, an inner class, can hand the received rooms back to
		// the test.
		Rooms[] synced = new Rooms[1];
		accessoryApp(synced);
		// the user picks the TCL accessory as the emitter, as the More page does
		page.sendBroadcast(new Intent("intent_action_check_devices_user_select").putExtra("intent_action_params_user_select_dev", DeviceType.TCL_FP_SPI.value()));
		DeviceManager devices = DeviceManager.getDeviceManager();
		// Waits until the broadcast has made the accessory the current device.
		ui.waitFor(() -> devices.getDev() != null && devices.getDev().getDevType() == DeviceType.TCL_FP_SPI);
		assertEquals(true, devices.isDevConnected());
		// Four extra scenes, five in all with the shipped one, one more than the push limit.
		for (int i = 0; i < 4; i++) {
			addScene("Room " + i, "pics/scenes/bedroom.png");
		}

		SceneActivity scenes = scenes(page);
		assertEquals(View.VISIBLE, scenes.pushButton.getVisibility());
		// The first press only starts selecting scenes to push.
		scenes.pushButton.performClick();
		for (int i = 0; i < 5; i++) {
			// Taps tiles 0 to 4; the fifth tap is over the limit, is refused with the max notice,
			// and leaves four chosen.
			scenes.sceneGrid.performItemClick(null, i, 0);
		}
		assertEquals(scenes.getString(R.string.tcl_push_notice_max), ShadowToast.getTextOfLatestToast());
		assertEquals(4, ((SceneGridAdapter) scenes.sceneGrid.getAdapter()).getSelectedCount());
		// at the limit a chosen scene can still be unchosen, then chosen again
		scenes.sceneGrid.performItemClick(null, 3, 0);
		assertEquals(3, ((SceneGridAdapter) scenes.sceneGrid.getAdapter()).getSelectedCount());
		scenes.sceneGrid.performItemClick(null, 3, 0);
		assertEquals(4, ((SceneGridAdapter) scenes.sceneGrid.getAdapter()).getSelectedCount());
		// The second press sends the chosen scenes.
		scenes.pushButton.performClick();
		ui.waitFor(() -> synced[0] != null);

		// Only the shipped scene holds remotes, so two devices arrive; the second is SECOND, in
		// room 0.
		assertEquals(2, synced[0].devices.length);
		assertEquals(SECOND, synced[0].devices[1].id);
		assertEquals(0, synced[0].devices[1].room);
		ui.waitFor(() -> scenes.getString(R.string.tcl_push_syn_rooms_done).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(scenes.getString(R.string.tcl_push_syn_rooms_done), ShadowToast.getTextOfLatestToast());
	}

	// ---- driving the scene screen ----

	/** The TCL accessory app: binds the app's IIrDAService and registers a callback that keeps the rooms it is sent. */
	private void accessoryApp(Rooms[] synced) throws RemoteException {
		// Filled by onServiceConnected once the bind completes.
		IBinder[] bound = new IBinder[1];
		// Bound by the AIDL interface's class name, the action the app's service is reached by
		// here.
		app.app().bindService(new Intent(IIrDAService.class.getName()), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				bound[0] = service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// Lets the connection callback run; without it bound[0] is still null, asInterface returns
		// null, and registerCallback throws.
		app.idle(100);
		// Only syncRooms keeps what it gets; the other callbacks ignore theirs.
		IIrDAService.Stub.asInterface(bound[0]).registerCallback(new IIrDAServiceCallback.Stub() {
			@Override
			public void syncRooms(Rooms rooms) {
				synced[0] = rooms;
			}

			@Override
			public void onFailure(int errorCode) {
			}

			@Override
			public void controlAccessory(int action, IrCommand command) {
			}

			@Override
			public void setupDevice(int state, IrCommand command, Device device) {
			}

			@Override
			public void syncProgramInfo(ProgramInfo[] programInfos) {
			}
		});
		// Lets the registration finish before the test sends anything.
		app.idle(100);
	}


	/** The scene screen, opened from the side menu of the remote page. */
	private SceneActivity scenes(RemoteActivity page) {
		page.findViewById(R.id.btn_select_scene).performClick();
		// next returns the activity the click started, the scene screen.
		return (SceneActivity) app.next(page);
	}

	/** The grid position of the scene. */
	private static int tile(SceneActivity scenes, String sceneId) {
		SceneGridAdapter adapter = (SceneGridAdapter) scenes.sceneGrid.getAdapter();
		// Compares ids, not positions, since added scenes may be placed anywhere in the grid.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (sceneId.equals(adapter.getItem(i).getId())) {
				return i;
			}
		}
		throw new AssertionError("no tile for " + sceneId);
	}

	/** Long-presses the first scene and enters the name: the toast it brings, if any. */
	private String rename(SceneActivity scenes, String name) {
		// Cleared first so a toast from an earlier step is not mistaken for this rename's result.
		ShadowToast.reset();
		// Calls the long-press listener directly for position 0, the first tile, with no view.
		scenes.sceneGrid.getOnItemLongClickListener().onItemLongClick(scenes.sceneGrid, null, 0, 0);
		// The newest showing dialog that holds the rename field.
		android.app.Dialog d = Screens.dialogWith(R.id.edit_rename_scene_new_name);
		((EditText) d.findViewById(R.id.edit_rename_scene_new_name)).setText(name);
		ui.positive(d);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A scene stored and listed as the add-scene screen does it, holding stored remotes. */
	private static Scene addScene(String name, String img, String... remoteIds) {
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		Scene scene = new Scene();
		scene.setName(name);
		scene.setDisplayText(name);
		scene.setNote(name);
		scene.setDisplayImg_path(img);
		scene.setLastUseTime(new Date());
		// Called once with no remote before any remote is added; with no remote ids this is the
		// only database call for the scene.
		db.addRemoteToScene(scene, null);
		for (String id : remoteIds) {
			// Each id must name a remote already in the database.
			Remote remote = db.getRemote(id);
			db.addRemoteToScene(scene, remote);
			// Keeps the scene's in-memory remote list the same as what was stored.
			scene.getRemotes().add(remote);
		}
		// Lists the scene in the app's state, which the scene grid shows without reloading.
		RemoteStateManager.getRemoteStateManager().getScenes().add(scene);
		return scene;
	}
}
