/*
 * Exercises the remote page's options popup, share button and start-up prompts on a RemoteActivity
 * opened by the Screens helper, which shows the shipped remotes FIRST and SECOND. Each menu action
 * goes through option, which opens the popup and clicks the matching RemoteMenuAdapter entry.
 * Confirmations go through feature, which finds the newest showing FeatureDialog. Results are read
 * from the app database via ui.query, from toasts, started intents, AppSettings and the stub
 * server. Helpers do what the library and login screens do: store a remote and add it to the shown
 * scene, or register and log in a user.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixtetro.icontrol.Screens.FIRST;
import static com.ixtetro.icontrol.Screens.SECOND;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceType;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.entity.Vendor;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.SharedPreferencesUtil;
import com.elnotra.view.RemoteMenuAdapter;
import com.elnotra.widget.WidgetSendHelper;
import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.net.UserService;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The options popup of the remote page (comment, delete, upload, widget), the share
 * button, the rate-the-app prompt and the no-device / data-traffic notices.
 */
@RunWith(AppTestRunner.class)
public class RemoteOptionsTest {

	@Rule
	public AppRule app = new AppRule();

	private final Screens ui = new Screens(app);

	@Test
	public void commentIsCountedOnceADevice() {
		RemoteActivity page = ui.remotePage();
		// The same device comments twice: the first answer is success, the second says the remote
		// was already commented.
		assertEquals(page.getString(R.string.ControllerActivity_comment_success), comment(page));
		assertEquals(page.getString(R.string.ControllerActivity_comment_already_comment), comment(page));
	}

	@Test
	public void deleteShowsTheNextRemoteThenTheAddButton() {
		RemoteActivity page = ui.remotePage();
		// Kept so the link between this scene and FIRST can be checked after deletion.
		String scene = page.currentScene.getId();

		option(page, RemoteMenuAdapter.RemoteMenu.DELETE);
		// a shipped remote has no learned data to delete
		assertEquals(View.GONE, feature().findViewById(R.id.checkbox_notice_delete_remote_data).getVisibility());
		ui.positive(feature());
		// Deleting FIRST shows SECOND; the scene link is removed while the tb_controller row
		// stays.
		assertEquals(SECOND, page.remoteLayout.getLayoutedRemote().getId());
		assertEquals("0", ui.query("select count(*) from tb_scene_controller where scene_id=? and controller_id=?", scene, FIRST));
		assertEquals("1", ui.query("select count(*) from tb_controller where id=?", FIRST));

		option(page, RemoteMenuAdapter.RemoteMenu.DELETE);
		ui.positive(feature());
		ViewGroup container = (ViewGroup) page.findViewById(R.id.rlayout_remote_container);
		// With both remotes gone, the container holds a single child, the add button clicked
		// below.
		assertEquals(1, container.getChildCount());
		page.findViewById(R.id.rlayout_right_btn).performClick();
		assertFalse("options of the deleted remote", page.popWindow.isShowing());
		container.getChildAt(0).performClick();
		// The add button starts machine type selection, read from the application shadow.
		assertEquals(MachineTypeSelectActivity.class.getName(), shadowOf(app.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteWithItsDataRemovesTheDownloadedRemote() {
		RemoteActivity page = ui.remotePage();
		// The downloaded remote 1001 becomes the shown one.
		addCloudRemote(page, "1001");

		option(page, RemoteMenuAdapter.RemoteMenu.DELETE);
		Dialog confirm = feature();
		CheckBox data = (CheckBox) confirm.findViewById(R.id.checkbox_notice_delete_remote_data);
		// Unlike a shipped remote, a downloaded one offers the delete-data box.
		assertEquals(View.VISIBLE, data.getVisibility());
		data.setChecked(true);
		ui.positive(confirm);

		// With the box ticked, both the controller row and its keys are removed.
		assertEquals("0", ui.query("select count(*) from tb_controller where id=?", "1001"));
		assertEquals("0", ui.query("select count(*) from tb_key where controller_id=?", "1001"));
	}

	@Test
	public void uploadNeedsALoginThenTheServerKeepsTheRemote() {
		RemoteActivity page = ui.remotePage();
		// A clone of the shown remote with rebuilt ids is saved as a DIY remote so that upload is
		// offered.
		Remote diy = page.remoteLayout.getLayoutedRemote().clone();
		RemoteUtils.rebuildRemoteIDs(diy);
		DataBaseManager.getDataBaseManager().saveDiy(diy, false);
		joinScene(page, diy.getId());

		option(page, RemoteMenuAdapter.RemoteMenu.UPLOAD);
		// Without a saved user, upload only shows the not-logged-in toast.
		assertEquals(page.getString(R.string.layout_mote_account_not_login), ShadowToast.getTextOfLatestToast());

		User user = login("diy@example.com", "secret1");
		option(page, RemoteMenuAdapter.RemoteMenu.UPLOAD);
		ui.positive(feature());
		// Upload is asynchronous, so the success toast is awaited before checking the local
		// uploaded flag and the server copy for this user's id.
		ui.waitFor(() -> page.getString(R.string.UploadDiyActivity_notice_upload_reult_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(page.getString(R.string.UploadDiyActivity_notice_upload_reult_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(DataBaseManager.getDataBaseManager().getRemote(diy.getId()).isUploaded());
		assertNotNull(RemoteApi.getInstance(page).download_reomte(diy.getId(), user.getId()));
	}

	@Test
	public void widgetTakesTheRemoteAndGivesItBack() {
		RemoteActivity page = ui.remotePage();

		option(page, RemoteMenuAdapter.RemoteMenu.ADD_WIDGET);
		// Adding is immediate: the toast shows, and FIRST is the widget's first remote.
		assertEquals(page.getString(R.string.txt_remote_menu_add_in_widget_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(FIRST, WidgetSendHelper.getInstance().getWidgetRemotes().get(0).getId());

		option(page, RemoteMenuAdapter.RemoteMenu.REMOVE_WIDGET);
		assertEquals(page.getString(R.string.txt_remote_menu_delete_from_widget_ok), ShadowToast.getTextOfLatestToast());
		// Removing leaves the saved widget id list empty.
		assertTrue(AppSettings.getInstance().getWidgetRemoteIds().isEmpty());
	}

	@Test
	public void shareOpensTheChooserWithTheScreenshot() {
		RemoteActivity page = ui.remotePage();

		page.findViewById(R.id.rlayout_share_btn).performClick();
		// Share wraps an ACTION_SEND in a chooser, and the send intent must carry a stream extra.
		Intent chooser = shadowOf(app.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void ratePromptOpensTheMarketOnce() {
		RemoteActivity page = ui.remotePage(25);
		// The prompt is expected after idling on a page opened with the argument 25.
		app.idle(1000);

		Screens.dialogWith(R.id.btn_go_market_praise).findViewById(R.id.btn_go_market_praise).performClick();
		Intent market = shadowOf(app.app()).getNextStartedActivity();
		assertEquals("market://details?id=" + page.getPackageName(), market.getDataString());
		// Once the market is opened, the prompt is flagged as no longer needed.
		assertFalse(AppSettings.getInstance().isNeedShowGoMarkets());
	}

	@Test
	public void noDeviceHelpAndDataTrafficNotice() {
		Vendor vendor = IControlApplication.defaultType;
		// defaultType is static, so the ZTE vendor is set only for this test and restored in
		// finally to keep it from leaking into later tests.
		IControlApplication.defaultType = Vendor.ZTE;
		try {
			RemoteActivity page = ui.remotePage();
			Dialog notice = Screens.dialogWith(R.id.checkbox_notice_data_traffic);
			CheckBox dontAsk = (CheckBox) notice.findViewById(R.id.checkbox_notice_data_traffic);
			dontAsk.setChecked(true);
			ui.positive(notice);
			// Ticking don't-ask and confirming stores false under
			// vaiable_need_notice_data_traffic; the true default makes a missing key fail.
			assertFalse(SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getBoolean("vaiable_need_notice_data_traffic", true));

			// the chosen emitter (the TCL accessory, which no accessory app serves) is not there
			page.sendBroadcast(new Intent("intent_action_check_devices_user_select").putExtra("intent_action_params_user_select_dev", DeviceType.TCL_FP_SPI.value()));
			TextView title = (TextView) page.findViewById(R.id.txtview_title);
			// The title changes asynchronously after the broadcast, so it is polled.
			ui.waitFor(() -> page.getString(R.string.remote_using_no_device_notice).equals(title.getText().toString()));
			assertEquals(page.getString(R.string.remote_using_no_device_notice), title.getText().toString());
			// With no device, the help button opens the no-device notice dialog.
			page.findViewById(R.id.imgbtn_help).performClick();
			assertNotNull(Screens.dialogWith(R.id.txtview_no_device_notice_1));
		} finally {
			IControlApplication.defaultType = vendor;
		}
	}

	// ---- driving the remote page ----

	/** As the remotes library does after a download: the cloud remote joins the scene and is shown. */
	private void addCloudRemote(RemoteActivity page, String id) {
		// Downloaded with an empty user id, then its key positions are repaired and it is saved as
		// a downloaded remote.
		Remote remote = RemoteApi.getInstance(page).download_reomte(id, "");
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		db.repairKeyPositions(remote, false);
		db.saveOrUpdateDownLoadedRemote(remote);
		joinScene(page, id);
	}

	/** The stored remote joins the shown scene and is shown, as at the end of adding a remote. */
	private void joinScene(RemoteActivity page, String id) {
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		// Reloaded from the database, then given its disabled and feature keys and default
		// positions before joining the scene.
		Remote remote = db.getRemote(id);
		db.fillDisableAndFeatureKeys(remote);
		db.fillDefaultPositions(remote);
		db.addRemoteToScene(page.currentScene, remote);
		// Added both to the stored scene and to the page's in-memory scene, so the page and the
		// database agree.
		page.currentScene.getRemotes().add(remote);
		// Setting the displayed id, redrawing the menu and idling make the page lay out this
		// remote, which the assertion checks.
		page.app.setDisplayedRemoteId(id);
		page.menuFragment.displayMenu();
		app.idle(100);
		assertEquals(id, page.remoteLayout.getLayoutedRemote().getId());
	}

	/** A new account, logged in as the login screen does it. */
	private User login(String email, String password) {
		UserService users = UserService.getInstance(app.app());
		// Register and login answer through callbacks; a one-element array carries the user out.
		User[] done = new User[1];
		users.register(email, "diy", password, new java.util.Date(0), Gender.Male, (code, user) -> done[0] = user);
		ui.waitFor(() -> done[0] != null);
		// Cleared between the two waits so the second wait sees only the login result.
		done[0] = null;
		users.login(email, password, (code, user, online) -> done[0] = user);
		ui.waitFor(() -> done[0] != null);
		// Auto-login and the saved user are set as the login screen would set them.
		AppSettings.getInstance().setAutoLogin(true);
		AppSettings.getInstance().saveUser(done[0]);
		return done[0];
	}

	/** Opens the options popup and picks the entry. */
	private void option(RemoteActivity page, RemoteMenuAdapter.RemoteMenu menu) {
		page.findViewById(R.id.rlayout_right_btn).performClick();
		// Entries are matched by enum value rather than position, since what the popup offers
		// depends on the remote.
		ListView list = (ListView) page.popWindow.getContentView().findViewById(R.id.listview_contoller_menu_opts);
		RemoteMenuAdapter adapter = (RemoteMenuAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == menu) {
				// performItemClick with a null view fires the list's item click for that position;
				// idling lets its effects run.
				list.performItemClick(null, i, i);
				app.idle(100);
				return;
			}
		}
		// An entry missing from the popup fails the test.
		throw new AssertionError(menu + " not offered");
	}

	/** Rates the shown remote good and confirms: the notice the answer brings. */
	private String comment(RemoteActivity page) {
		option(page, RemoteMenuAdapter.RemoteMenu.COMMENT);
		ui.positive(feature());
		// Dialogs shown so far are counted before the final confirm, so the answer is looked for
		// only among dialogs shown after it.
		int before = ShadowDialog.getShownDialogs().size();
		ui.positive(feature());
		ui.waitFor(() -> feature(before) != null);
		// Screens.message reads the answer dialog's text.
		return Screens.message(feature(before));
	}

	/** The newest showing dialog of the app's FeatureDialog kind (the start's notices are others). */
	private static Dialog feature() {
		// With from at 0, every shown dialog is searched.
		return feature(0);
	}

	/** The newest showing FeatureDialog among those shown after the first {@code from}. */
	private static Dialog feature(int from) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Scans from newest to oldest down to index from, skipping dismissed dialogs and other
		// kinds, and gives null if none match.
		for (int i = shown.size() - 1; i >= from; i--) {
			if (shown.get(i).isShowing() && shown.get(i) instanceof FeatureDialog) {
				return shown.get(i);
			}
		}
		return null;
	}
}
