/*
 * Checks the More page's scene and remote settings sync against the server, using the CloudSteps
 * helpers to register and log in a test account. Each test reaches the main screen, creates the
 * account with the app's own client, logs in and opens the sync screen through open. confirm then
 * taps the upload/download arrow and accepts the dialog. Without a switcher click, confirm uploads
 * the phone's settings; after one, the cloud's list is loaded and confirm downloads it. Results
 * are read from toasts and from the DataBaseManager singleton.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.model.SettingsSync;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * More's "sync" uploads the scenes with their remotes and the TV channel settings, and
 * downloads them in place of the phone's, fetching the remotes the phone lacks; with nothing
 * online the phone's settings stay.
 */
@RunWith(AppTestRunner.class)
public class CloudSyncTest {

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Built on the same AppRule as the test, so the steps share its application and process.
	 */
	private final CloudSteps steps = new CloudSteps(app);

	@Test
	public void uploadThenDownloadReplacesThePhonesSettings() {
		MainActivity main = steps.main();
		steps.account("ann@example.org", "Ann", "secret1");
		steps.logIn(main, "ann@example.org", "secret1");
		// Seeds a room configuration tied to the first scene's first remote and to the first
		// provider of the first city from getCities(11), so the upload carries channel settings as
		// well as scenes.
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		Scene scene = db.loadScenes().get(0);
		RoomConfig room = new RoomConfig();
		room.setConfig_name("Den");
		room.setRemote_id(scene.getRemotes().get(0).getId());
		room.setCity_id(1101);
		room.setProvider(db.getCities(11).get(0).getProviders().get(0));
		// The provider id is taken from the provider object, so both match what the final
		// assertion compares.
		room.setProvider_id(room.getProvider().getId());
		db.saveRoomConfig(room);
		SceneRemoteSettingSyncActivity sync = open(main);

		// The toast shadow is reset so the wait below sees only a toast raised by this sync.
		ShadowToast.reset();
		confirm(sync);
		steps.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.app().getString(R.string.sync_scene_remote_settings_local_uploaded_ok), ShadowToast.getTextOfLatestToast());

		// The phone's copy is changed afterwards, with the scene renamed and the room config
		// deleted, so only a download can bring back the values asserted at the end.
		db.renameScene(scene, "Bedroom");
		db.deleteRoomConfig(db.getRoomConfigs().get(0));
		// The switcher shows the cloud side, where the scene must appear under its uploaded name,
		// bracketed the way Screens.texts joins texts.
		sync.findViewById(R.id.imgbtn_local_cloud_switcher).performClick();
		steps.until(() -> !sync.loadingDialog.isShowing());
		assertTrue(Screens.texts(sync.sceneSettingsList).contains("[" + scene.getName() + "]"));
		ShadowToast.reset();
		confirm(sync);
		steps.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.app().getString(R.string.sync_scene_remote_settings_sync_config_successful), ShadowToast.getTextOfLatestToast());
		// After the download the phone holds one scene with the uploaded name and its original
		// number of remotes, and the deleted room config is back with its name and provider.
		List<Scene> scenes = db.loadScenes();
		assertEquals(1, scenes.size());
		assertEquals(scene.getName(), scenes.get(0).getName());
		assertEquals(scene.getRemotes().size(), scenes.get(0).getRemotes().size());
		assertEquals("Den", db.getRoomConfigs().get(0).getConfig_name());
		assertEquals(room.getProvider_id(), db.getRoomConfigs().get(0).getProvider_id());
	}

	@Test
	public void nothingOnlineLeavesThePhonesSettings() {
		MainActivity main = steps.main();
		steps.account("ann@example.org", "Ann", "secret1");
		steps.logIn(main, "ann@example.org", "secret1");
		SceneRemoteSettingSyncActivity sync = open(main);

		// Nothing was ever uploaded for this new account, so the cloud side says so and lists no
		// groups.
		sync.findViewById(R.id.imgbtn_local_cloud_switcher).performClick();
		steps.until(() -> !sync.loadingDialog.isShowing());
		assertTrue(ShadowToast.showedToast(app.app().getString(R.string.sync_scene_remote_settings_havnt_uploaded_any)));
		assertEquals(0, sync.sceneSettingsList.getExpandableListAdapter().getGroupCount());
		// Confirming with an empty cloud list still reports success, yet the phone keeps its one
		// scene with its two remotes.
		confirm(sync);
		steps.until(() -> ShadowToast.showedToast(app.app().getString(R.string.sync_scene_remote_settings_sync_config_successful)));
		List<Scene> scenes = DataBaseManager.getDataBaseManager().loadScenes();
		assertEquals(1, scenes.size());
		assertEquals(2, scenes.get(0).getRemotes().size());
	}

	@Test
	public void downloadFetchesTheRemotesThePhoneLacks() {
		MainActivity main = steps.main();
		String ann = steps.account("ann@example.org", "Ann", "secret1");
		steps.logIn(main, "ann@example.org", "secret1");
		// what another phone of Ann's uploaded: her scene renamed, holding only library remote 1001
		RemoteApi api = RemoteApi.getInstance(app.app());
		// The phone's own first scene serves as the template, renamed and reduced to one remote
		// downloaded from the library with the account id.
		Scene office = DataBaseManager.getDataBaseManager().loadScenes().get(0);
		office.setName("Office");
		office.setRemotes(Collections.singletonList(api.download_reomte("1001", ann)));
		// Uploaded straight through RemoteApi, so the cloud holds settings the phone never had.
		SettingsSync online = new SettingsSync();
		online.setUser_id(ann);
		online.setSettings(Collections.singletonList(office));
		int[] code = { 0 };
		api.uploadSceneRemoteSettings(online, result -> code[0] = result);
		// Waits until the callback reports 10000, the code CloudSteps also asserts for
		// registration and coins.
		steps.until(() -> code[0] == 10000);
		SceneRemoteSettingSyncActivity sync = open(main);

		sync.findViewById(R.id.imgbtn_local_cloud_switcher).performClick();
		steps.until(() -> !sync.loadingDialog.isShowing());
		confirm(sync);
		steps.until(() -> ShadowToast.showedToast(app.app().getString(R.string.sync_scene_remote_settings_sync_config_successful)));
		// The download replaced the scene and stored remote 1001 with as many keys as the library
		// copy, so the remote itself was fetched, not just referred to.
		Scene scene = DataBaseManager.getDataBaseManager().loadScenes().get(0);
		assertEquals("Office", scene.getName());
		assertEquals("1001", scene.getRemotes().get(0).getId());
		assertEquals(office.getRemotes().get(0).getKeys().size(), DataBaseManager.getDataBaseManager().loadRemote("1001").getKeys().size());
	}

	/** More's sync row (logged in): the sync screen with the phone's settings listed. */
	private SceneRemoteSettingSyncActivity open(MainActivity main) {
		// aboutPageId is the More tab; its sync row starts the sync activity, which app.next
		// returns.
		steps.tab(main, MainActivity.aboutPageId).findViewById(R.id.linearlayout_more_sync_settings).performClick();
		SceneRemoteSettingSyncActivity sync = (SceneRemoteSettingSyncActivity) app.next(main);
		// The adapter is set once the phone's settings are listed, and the tests touch the screen
		// only after that.
		steps.until(() -> sync.syncAdapter != null);
		return sync;
	}

	/** The upload/download arrow, then OK in its confirmation. */
	private void confirm(SceneRemoteSettingSyncActivity sync) {
		// dialogAfter waits for a showing dialog without the waiting spinner, so OK is pressed on
		// the confirmation itself.
		Dialog dialog = steps.dialogAfter(() -> sync.findViewById(R.id.imgbtn_upload_download_settings).performClick());
		dialog.findViewById(R.id.positiveButton).performClick();
	}
}
