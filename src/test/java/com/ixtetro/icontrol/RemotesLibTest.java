/*
 * Robolectric tests drive the remote library screen from a fresh first run: opening it from a
 * scene, paging search results, adding a picked remote, and the cloud tab's login and delete
 * rules. Loading runs off the main thread, so each step waits on the activity's fields
 * (localRemotes, cloudAdapter, loadingDialog, the more buttons) through Screens.waitFor. Cloud
 * tests first create users and uploaded remotes directly through UserService and RemoteApi, and
 * only then open the UI. logIn delivers the login screen's result to the library by hand. Results
 * are checked on the page shown, in the re-read scene and in the database.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.net.UserService;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The remote library (RemotesLibActivity). The local tab lists the phone's database,
 * then the app's own copy of the official library (LocalIrDb), then the server's, page by page;
 * picking a remote adds it to the scene. The cloud tab
 * lists the remotes users uploaded: downloading one needs an account, and only its author may
 * delete it.
 */
@RunWith(AppTestRunner.class)
public class RemotesLibTest {

	/**
	 * Brand ids as stored in the database: the first is used to match air conditioners, the second
	 * is the brand of the uploaded remotes.
	 */
	private static final String QINGLAN = "5d01fd4cbc525d71adefd0a69ecd302a";
	private static final String VELTRONA = "cadfea94f20a562db0038ad897fae7da";

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Gives the waitFor polling bound to this rule's app.
	 */
	private final Screens screens = new Screens(app);

	@Test
	public void brandSearchDownloadsAnOfficialRemoteIntoTheScene() {
		Scene scene = Screens.firstRun(app);
		Activity match = Screens.matchAirConditioners(app, scene, QINGLAN);
		match.findViewById(R.id.btn_search).performClick();
		RemotesLibActivity lib = (RemotesLibActivity) app.next(match);
		// The search field is prefilled with the matched brand and machine type.
		assertEquals("Qinglan Air conditioner", lib.inputEditText.getText().toString());
		screens.waitFor(() -> lib.localRemotes != null);
		// The first page holds one remote, and the more button adds the next.
		assertEquals(Arrays.asList("QL-AC26"), serials(lib.localRemotes));

		lib.localMoreButton.performClick();
		screens.waitFor(() -> lib.localRemotes.size() > 1);
		assertEquals(Arrays.asList("QL-AC26", "QL-AC35"), serials(lib.localRemotes));
		// Row 1 is the second remote on the list.
		Screens.tap(lib.localListView, 1);
		View pick = Screens.dialogWith(R.id.add_ctr_body).findViewById(R.id.add_ctr_body);
		// the remote alone: the points this build doesn't use are hidden with their captions
		assertEquals(Screens.texts(pick.findViewById(R.id.txtview_add_ctr_dialog_ctr_info)), Screens.texts(pick));
		Screens.press(R.id.positiveButton);

		MainActivity main = (MainActivity) app.next(lib);
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		// The added remote is stored and shown under id 3001.
		assertEquals("3001", page.remoteLayout.getLayoutedRemote().getId());
		assertTrue(ids(sceneNow(scene).getRemotes()).contains("3001"));
		assertNotNull(DataBaseManager.getDataBaseManager().getRemote("3001"));
	}

	@Test
	public void typedKeywordIsSplitAndMorePagesThroughTheAppsThenTheServersLibrary() {
		RemotesLibActivity lib = openLibrary(Screens.firstRun(app));
		// The search field may start hidden, and the search button shows it first.
		if (lib.inputEditText.getVisibility() != View.VISIBLE) {
			lib.findViewById(R.id.btn_remotes_lib_search).performClick();
		}
		lib.inputEditText.setText("Farsail电视");
		lib.findViewById(R.id.btn_remotes_lib_search).performClick();
		screens.waitFor(() -> !lib.loadingDialog.isShowing());
		// The first page gives one remote.
		assertEquals(Arrays.asList("FS-TV100"), serials(lib.localRemotes));

		lib.localMoreButton.performClick();
		screens.waitFor(() -> lib.localRemotes.size() > 1);
		// Each more click appends a page: one remote, then three, then five, with the button still
		// visible.
		assertEquals(Arrays.asList("FS-TV100", "FS-TV200", "FS-TV320"), serials(lib.localRemotes));
		lib.localMoreButton.performClick();
		screens.waitFor(() -> lib.localRemotes.size() > 3);
		assertEquals(Arrays.asList("FS-TV100", "FS-TV200", "FS-TV320", "FS-TV300", "FS-TV500"), serials(lib.localRemotes));
		assertEquals(View.VISIBLE, lib.localMoreButton.getVisibility());

		lib.localMoreButton.performClick();
		// A click that finds nothing more hides the button, and the list stays at 5.
		screens.waitFor(() -> lib.localMoreButton.getVisibility() != View.VISIBLE);
		assertEquals(View.GONE, lib.localMoreButton.getVisibility());
		assertEquals(5, lib.localRemotes.size());
	}

	@Test
	public void cloudDownloadAsksForAnAccountThenAddsTheUploadedRemote() {
		Scene scene = Screens.firstRun(app);
		User ann = register("ann@mail.example", "Ann", "secret1");
		register("bob@mail.example", "Bob", "secret2");
		String annRemote = upload(ann, "VT-ANN1");
		RemotesLibActivity lib = openCloudTab(scene);
		// Only the upload is listed, and one page leaves no more button.
		assertEquals(Arrays.asList("VT-ANN1"), cloudSerials(lib));
		assertEquals(View.GONE, lib.cloudMoreButton.getVisibility());

		// Logs in as the second user, who is not the author, to download the first user's upload.
		logIn(lib, "bob@mail.example", "secret2");
		Screens.tap(lib.cloudListView, 0);
		Screens.press(R.id.positiveButton);

		MainActivity main = (MainActivity) app.next(lib);
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(annRemote, page.remoteLayout.getLayoutedRemote().getId());
		assertTrue(ids(sceneNow(scene).getRemotes()).contains(annRemote));
		RemoteKey power = DataBaseManager.getDataBaseManager().getRemote(annRemote).getKeys().get(0);
		// The infrared bytes given at upload (0x1c, 0x2d, 0x3e) come back as the power key's code.
		assertEquals("1C 2D 3E", ByteUtil.bytes2str(power.getInfrareds().get(0).getInfraredValues()).trim());
	}

	@Test
	public void onlyTheAuthorCanDeleteAnUploadedRemote() {
		Scene scene = Screens.firstRun(app);
		User ann = register("ann@mail.example", "Ann", "secret1");
		User bob = register("bob@mail.example", "Bob", "secret2");
		String annRemote = upload(ann, "VT-ANN1");
		String bobRemote = upload(bob, "VT-BOB1");
		RemotesLibActivity lib = openCloudTab(scene);
		logIn(lib, "ann@mail.example", "secret1");

		// A long press on another user's remote offers no confirm dialog.
		longPress(lib, cloudSerials(lib).indexOf("VT-BOB1"));
		assertNull(Screens.dialogOffering(R.id.positiveButton));

		longPress(lib, cloudSerials(lib).indexOf("VT-ANN1"));
		Screens.press(R.id.positiveButton);
		screens.waitFor(() -> lib.cloudAdapter.getCount() == 1);
		assertEquals(Arrays.asList("VT-BOB1"), cloudSerials(lib));
		// After the delete, downloading the author's remote returns null, while the other upload
		// still downloads with an empty user id.
		assertNull(RemoteApi.getInstance(app.app()).download_reomte(annRemote, ann.getId()));
		assertNotNull(RemoteApi.getInstance(app.app()).download_reomte(bobRemote, ""));
	}

	/** Add remote → search, as from the machine type screen of the scene; the first page loaded. */
	private RemotesLibActivity openLibrary(Scene scene) {
		// Reaches the library through add remote and the machine type screen's search button, then
		// waits for the first local page.
		Activity types = Screens.addRemote(app, scene);
		types.findViewById(R.id.btn_search).performClick();
		RemotesLibActivity lib = (RemotesLibActivity) app.next(types);
		screens.waitFor(() -> lib.localRemotes != null);
		return lib;
	}

	private RemotesLibActivity openCloudTab(Scene scene) {
		RemotesLibActivity lib = openLibrary(scene);
		lib.cloudSearchButton.performClick();
		// Waits until the cloud adapter holds at least one row before dismissing the notice.
		screens.waitFor(() -> lib.cloudAdapter.getCount() > 0);
		// the one-time notice on how to delete an uploaded remote
		Screens.dialogSaying("Press and hold").findViewById(R.id.positiveButton).performClick();
		return lib;
	}

	/** Taps a cloud remote while logged out: the login screen opens, and its success returns here. */
	private void logIn(RemotesLibActivity lib, String email, String password) {
		Screens.tap(lib.cloudListView, 0);
		Activity login = app.next(lib);
		assertEquals(10002, login.getIntent().getIntExtra("where_going_after_login", -1));
		((EditText) login.findViewById(R.id.editText_tiqia_login_email)).setText(email);
		((EditText) login.findViewById(R.id.editText_tiqia_login_password)).setText(password);
		login.findViewById(R.id.btn_tiqia_login).performClick();
		screens.waitFor(() -> Screens.dialogOffering(R.id.positiveButton) != null);
		Screens.press(R.id.positiveButton);
		assertTrue(login.isFinishing());
		shadowOf(lib).receiveResult(shadowOf(lib).getNextStartedActivityForResult().intent, shadowOf(login).getResultCode(), null);
		app.reap();
		screens.waitFor(() -> !lib.loadingDialog.isShowing());
	}

	/**
	 * Calls the long-click listener directly with a freshly made row view, passing the row as both
	 * position and id.
	 */
	private void longPress(RemotesLibActivity lib, int row) {
		lib.cloudListView.getOnItemLongClickListener().onItemLongClick(lib.cloudListView,
				lib.cloudAdapter.getView(row, null, lib.cloudListView), row, row);
	}

	/**
	 * Blocks up to 5 s for the callback. Returns null if it has not come by then, and turns an
	 * interrupt into a failure.
	 */
	private User register(String email, String nick, String password) {
		CountDownLatch done = new CountDownLatch(1);
		User[] user = new User[1];
		UserService.getInstance(app.app()).register(email, nick, password, new Date(0), Gender.Female, (code, u) -> {
			user[0] = u;
			done.countDown();
		});
		try {
			done.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return user[0];
	}

	/** A one-key DIY TV remote of brand Veltrona, uploaded by its author through the app's RemoteApi. */
	private String upload(User author, String serial) {
		Machine machine = new Machine();
		machine.setId(uuid());
		machine.setMachineType(MachineType.tv);
		machine.setBrand(DataBaseManager.getDataBaseManager().getBrand(VELTRONA));
		machine.setBrand_number(VELTRONA);
		machine.setSerialnumber(serial);
		Remote remote = new Remote();
		remote.setId(uuid());
		remote.setMachine(machine);
		remote.setMachine_id(machine.getId());
		remote.setModel_id("c952ac6440734334b3c9338cf45119f9");
		remote.setAuthor_id(author.getId());
		remote.setVisibility(1);
		RemoteKey key = new RemoteKey();
		key.setId(uuid());
		key.setKeyType(KeyType.power);
		key.setController_id(remote.getId());
		Infrared code = new Infrared();
		code.setKey_id(key.getId());
		code.setKeyType(KeyType.power);
		code.setFreq(38000);
		code.setInfraredValues(new byte[] { 0x1c, 0x2d, 0x3e });
		key.setInfrareds(new ArrayList<Infrared>(Arrays.asList(code)));
		key.setPositions(new ArrayList<KeyPosition>());
		remote.setKeys(new ArrayList<RemoteKey>(Arrays.asList(key)));
		assertTrue(RemoteApi.getInstance(app.app()).uploadReomte(remote));
		return remote.getId();
	}

	/**
	 * Reads the scene again from the state manager, so remotes added during the test are included.
	 */
	private static Scene sceneNow(Scene scene) {
		return RemoteStateManager.getRemoteStateManager().getSceneBy_Id(scene.getId());
	}

	/**
	 * Cloud adapter items are maps, and the serial number is under "machine_serialnumber".
	 */
	private static List<String> cloudSerials(RemotesLibActivity lib) {
		List<String> serials = new ArrayList<String>();
		for (int i = 0; i < lib.cloudAdapter.getCount(); i++) {
			serials.add((String) ((Map<?, ?>) lib.cloudAdapter.getItem(i)).get("machine_serialnumber"));
		}
		return serials;
	}

	private static List<String> serials(List<Remote> remotes) {
		List<String> serials = new ArrayList<String>();
		for (Remote r : remotes) {
			serials.add(r.getMachine().getSerialnumber());
		}
		return serials;
	}

	private static List<String> ids(List<Remote> remotes) {
		List<String> ids = new ArrayList<String>();
		for (Remote r : remotes) {
			ids.add(r.getId());
		}
		return ids;
	}

	/**
	 * A random UUID without dashes: 32 hex digits, the same form as the ids above.
	 */
	private static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
