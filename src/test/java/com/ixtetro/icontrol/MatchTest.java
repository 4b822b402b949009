package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.util.SendHelper;
import com.elnotra.util.SharedPreferencesUtil;
import com.elnotra.view.remotelayout.KeyView;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.IrLog;
import com.sorce.remotel.R;

/**
 * Auto-match and exact-match a remote, add it to a scene, record the appliance's
 * serial number. The candidates come from the shipped database, the replacement server and the
 * app's own library (local_irdb.json), whose remotes the server also hands out for download.
 */
@RunWith(AppTestRunner.class)
public class MatchTest {

	static final String SCENE = "810f1f39e222581b988ef3339fff7e71";
	static final String FARSAIL = "1c2129e089535a329c79143168901be7";
	static final String QINGLAN = "5d01fd4cbc525d71adefd0a69ecd302a";
	static final String MINGCHUAN = "993958aaa67658188b397ce913f69026";
	/** In local_irdb.json only: Mingchuan MC-AC35, Farsail FS-TV320 and the universal Qinglan fan tjcn-F20. */
	static final String MC_AC35 = "e6f707a005385562ac737d39e151d6fe";
	static final String FS_TV320 = "1307754fa2d65212b7dbb71934986e5e";

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void autoMatchTestsTheCandidateAndDoneAddsItToTheScene() throws Exception {
		AutoMatchRemoteActivity match = autoMatch(MachineType.air_conditioner, MINGCHUAN, SCENE);
		assertEquals("Match Mingchuan Air conditioner (1/1)", title(match));
		assertEquals(MC_AC35, match.currentRemote.getId());
		assertTrue(sent().contains("sendIR"));

		int frames = IrLog.lines().size();
		confirmTestKey(match);
		// a multi-model air conditioner's power key: the code of the state it tests, not all its codes
		assertEquals(frames + 1, IrLog.lines().size());
		match.findViewById(R.id.btn_match_done).performClick();
		MainActivity main = (MainActivity) nextOf(match);

		assertTrue(sceneRemotes(SCENE).contains(MC_AC35));
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(MC_AC35, page.remoteLayout.getLayoutedRemote().getId());
	}

	@Test
	public void forwardAndBackwardStepThroughAllCandidates() throws Exception {
		AutoMatchRemoteActivity match = autoMatch(MachineType.air_conditioner, "ffffffffffffffffffffffffffffffff", SCENE);
		// the shipped QL-AC26, the server's QL-AC35 and KY-AC26, the app library's MC-AC35
		assertEquals("Match ALL Air conditioner (1/4)", title(match));

		int frames = IrLog.lines().size();
		step(match, R.id.imgbtn_auto_match_right, "(2/4)");
		step(match, R.id.imgbtn_auto_match_left, "(1/4)");
		step(match, R.id.imgbtn_auto_match_left, "(4/4)");
		assertEquals(MC_AC35, match.currentRemote.getId());
		// each candidate shown sends its first test key: one frame, for the state it tests
		assertEquals(frames + 3, IrLog.lines().size());
	}

	@Test
	public void offlineAutoMatchFallsBackToTheLocalLibrary() {
		app.next(app.launch());
		shadowOf((ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AutoMatchRemoteActivity match = startAutoMatch(MachineType.air_conditioner, "ffffffffffffffffffffffffffffffff", SCENE);

		assertEquals(View.VISIBLE, match.findViewById(R.id.txtview_net_disable_notice).getVisibility());
		assertEquals("Match ALL Air conditioner (1/2)", title(match));
		assertEquals(MC_AC35, match.matchRemotes.get(1).getId());
	}

	@Test
	public void noCandidateShowsThatNoRemoteWasFound() {
		AutoMatchRemoteActivity match = autoMatch(MachineType.fan, MINGCHUAN, SCENE);
		assertEquals(match.getString(R.string.auto_match_not_found_controller), ShadowToast.getTextOfLatestToast());
		assertEquals("Match Mingchuan Fan (0/0)", title(match));
	}

	@Test
	public void withoutASceneTheMatchedRemoteGoesToANewScene() {
		AutoMatchRemoteActivity match = autoMatch(MachineType.air_conditioner, MINGCHUAN, null);
		confirmTestKey(match);
		match.findViewById(R.id.btn_match_done).performClick();

		AddSceneActivity addScene = (AddSceneActivity) nextOf(match);
		new Screens(app).addScene(addScene, "Study");
		MainActivity main = (MainActivity) nextOf(addScene);

		assertEquals(MC_AC35 + " ", sceneRemotes(com.elnotra.util.IControlApplication.getApplication().getDisplayedSceneId()));
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(MC_AC35, page.remoteLayout.getLayoutedRemote().getId());
	}

	@Test
	public void exactMatchNarrowsByTheAnswersToAPerfectMatchAndAddsIt() throws Exception {
		app.next(app.launch());
		// the accessory asked for a device set-up, which the user backed out of
		app.next(app.start(new Intent(app.app(), WelcomeActivity.class).putExtra("intent_bundle_key_lounch_type", 1))).onBackPressed();
		ExactMatchRemoteActivity match = (ExactMatchRemoteActivity) app.start(matchIntent(ExactMatchRemoteActivity.class, MachineType.tv, FARSAIL, SCENE));
		until(() -> title(match).contains("(1/"));
		// power: the server's FS-TV300 (FS-TV500 sends the same code) and the library's FS-TV200
		assertEquals("Match Farsail TV (1/2)", title(match));
		assertTrue(sent().contains("sendIR"));

		answer(match, R.id.btn_exact_match_ask_no);
		answer(match, R.id.btn_exact_match_ask_yes);
		// volume up of the remotes that send that power code: FS-TV200 and FS-TV320
		until(() -> match.currentKey.getKeyType() == KeyType.vol_up);
		assertEquals(2, match.matchingRemotes.size());
		assertEquals(1, match.pageInfo.getOkMarks().size());
		answer(match, R.id.btn_exact_match_ask_no);
		answer(match, R.id.btn_exact_match_ask_yes);
		until(() -> match.matchState == ExactMatchRemoteActivity.MatchState.PERFECT);

		assertEquals(match.getString(R.string.exact_match_get_perfect_remote), ((TextView) match.findViewById(R.id.txtview_exact_match_done_notice)).getText().toString());
		assertEquals(FS_TV320, match.controllerRemote.getId());
		match.findViewById(R.id.btn_match_done).performClick();
		assertTrue(nextOf(match) instanceof MainActivity);
		assertTrue(sceneRemotes(SCENE).contains(FS_TV320));
		assertFalse(ShadowToast.showedToast(match.getString(R.string.tcl_push_txt_syn_remote)));
	}

	@Test
	public void exactMatchUndoStepsBackOneKeyType() throws Exception {
		app.next(app.launch());
		app.next(app.start(new Intent(app.app(), WelcomeActivity.class).putExtra("intent_bundle_key_lounch_type", 1))).onBackPressed();
		ExactMatchRemoteActivity match = (ExactMatchRemoteActivity) app.start(matchIntent(ExactMatchRemoteActivity.class, MachineType.tv, FARSAIL, SCENE));
		until(() -> title(match).contains("(1/"));
		answer(match, R.id.btn_exact_match_ask_yes);
		until(() -> match.currentKey.getKeyType() == KeyType.vol_up);
		answer(match, R.id.btn_exact_match_ask_yes);
		// the two answers leave all six key types marked
		until(() -> match.matchState == ExactMatchRemoteActivity.MatchState.PERFECT);

		match.findViewById(R.id.btn_exact_match_undo).performClick();
		assertEquals(KeyType.menu_ok.value(), match.pageInfo.getNext_key());
		until(() -> !match.loadingDialog.isShowing());
		match.findViewById(R.id.btn_exact_match_undo).performClick();
		// the last two types are open again, the first four keep their marks
		assertEquals(KeyType.mute.value(), match.pageInfo.getNext_key());
		assertEquals(4, match.pageInfo.getOkMarks().size());
	}

	@Test
	public void exactMatchWithoutCandidatesEndsNotMatched() {
		app.next(app.launch());
		Intent intent = matchIntent(ExactMatchRemoteActivity.class, MachineType.STB, "00000000000000000000000000000000", SCENE);
		intent.putStringArrayListExtra("intent_params_other_brand_numbers", new java.util.ArrayList<String>(java.util.Arrays.asList(FARSAIL, "d19a0f88c0565024b7397e98251e687b")));
		ExactMatchRemoteActivity match = (ExactMatchRemoteActivity) app.start(intent);
		TextView notice = (TextView) match.findViewById(R.id.txtview_exact_match_done_notice);
		until(() -> notice.getText().length() > 0);

		assertEquals(match.getString(R.string.exact_match_not_matched), notice.getText().toString());
		assertFalse(match.findViewById(R.id.btn_match_done).isEnabled());
	}

	@Test
	public void theApplianceSerialNumberOfAUniversalRemoteIsUploaded() throws Exception {
		AutoMatchRemoteActivity match = autoMatch(MachineType.fan, QINGLAN, SCENE);
		String id = downloadUniversalRemote(match);
		enterSerial(match, "QL-F2000");

		assertTrue(nextOf(match) instanceof MainActivity);
		until(() -> serials(id) != null);
		assertEquals("[QL-F2000]", serials(id).toString());
		assertEquals("QL-F2000", DataBaseManager.getDataBaseManager().loadRemote(id).getMachine().getSerialnumber());
		assertTrue(sceneRemotes(SCENE).contains(id));
	}

	@Test
	public void anOfflineSerialNumberIsUploadedAtTheNextStart() throws Exception {
		AutoMatchRemoteActivity match = autoMatch(MachineType.fan, QINGLAN, SCENE);
		String id = downloadUniversalRemote(match);
		ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		enterSerial(match, "QL-F2000");
		assertEquals("QL-F2000", SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("USER_REMOTE_SERIALNUMBER").getString(id, null));
		assertEquals(null, serials(id));

		app.exitApp();
		app.newProcess();
		shadowOf(cm).setActiveNetworkInfo(online);
		app.next(app.launch());
		until(() -> serials(id) != null);
		assertEquals("[QL-F2000]", serials(id).toString());
	}

	// ---- driving ----

	private AutoMatchRemoteActivity autoMatch(MachineType type, String brandNumber, String sceneId) {
		app.next(app.launch());
		return startAutoMatch(type, brandNumber, sceneId);
	}

	private AutoMatchRemoteActivity startAutoMatch(MachineType type, String brandNumber, String sceneId) {
		AutoMatchRemoteActivity match = (AutoMatchRemoteActivity) app.start(matchIntent(AutoMatchRemoteActivity.class, type, brandNumber, sceneId));
		View loading = match.findViewById(R.id.imgview_right);
		until(() -> loading.getVisibility() == View.GONE && (!title(match).contains("(0/0)") || ShadowToast.getTextOfLatestToast() != null));
		return match;
	}

	/** Once the last test signal is out (a step is refused while sending), steps to the next or previous candidate. */
	private void step(AutoMatchRemoteActivity match, int button, String position) {
		until(() -> !SendHelper.getSendHelper().isLocking());
		match.findViewById(button).performClick();
		until(() -> title(match).endsWith(position));
	}

	/** As BrandItemClickListener starts the match screens. */
	private Intent matchIntent(Class<? extends Activity> screen, MachineType type, String brandNumber, String sceneId) {
		Intent intent = new Intent(app.app(), screen);
		intent.putExtra("intent_params_machine_type", type.value());
		intent.putExtra("intent_params_scene_id", sceneId);
		Object brand = brandNumber.startsWith("fff") ? com.ixtetro.icontrol.model.Brand.getTopBrand()
				: brandNumber.startsWith("000") ? com.ixtetro.icontrol.model.Brand.getBottomBrand()
				: DataBaseManager.getDataBaseManager().getBrand(brandNumber);
		intent.putExtra("intent_params_brand_json", JSON.toJSONString(brand));
		return intent;
	}

	/** Takes the universal remote tjcn-F20 (the library's only Qinglan fan): its download asks for the appliance's serial. */
	private String downloadUniversalRemote(AutoMatchRemoteActivity match) {
		String id = match.currentRemote.getId();
		assertTrue(match.currentRemote.getMachine().getSerialnumber().startsWith("tjcn"));
		confirmTestKey(match);
		match.findViewById(R.id.btn_match_done).performClick();
		return id;
	}

	/** Taps the first test key and answers that the appliance responded. */
	private void confirmTestKey(AutoMatchRemoteActivity match) {
		GridView keys = (GridView) match.findViewById(R.id.gridview_auto_match_test_keys);
		Dialog before = ShadowDialog.getLatestDialog();
		tap(keys.getAdapter().getView(0, null, keys).findViewById(R.id.keyview_test_key));
		until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(match.findViewById(R.id.btn_match_done).isEnabled());
	}

	/**
	 * Gives the answer in the dialog that asks whether the appliance responded: after a "no" it
	 * asks about the next candidate at once, else the test key is tapped to send it again.
	 */
	private void answer(ExactMatchRemoteActivity match, int button) throws InterruptedException {
		until(() -> !match.loadingDialog.isShowing());
		Thread.sleep(550);
		if (match.askDialog == null || !match.askDialog.isShowing()) {
			tap(match.findViewById(R.id.keyview_test_key));
		}
		until(() -> match.askDialog != null && match.askDialog.isShowing());
		match.askView.findViewById(button).performClick();
		app.idle(500);
	}

	private void enterSerial(Activity match, String serial) {
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edittext_input_real_serialnumber) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_input_real_serialnumber)).setText(serial);
		dialog.findViewById(R.id.positiveButton).performClick();
		app.idle(500);
	}

	/**
	 * A tap; a volume key, which repeats from the press until the release, is released once it
	 * has sent (or once the sender is free, when it was busy and took no repeat).
	 */
	private void tap(View view) {
		int sentBefore = sent().length();
		long t = SystemClock.uptimeMillis();
		// the middle of the key's image (its transparent corner takes no touch)
		float c = ((KeyView) view).getDrawable().getIntrinsicWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c, c, 0));
		KeyType type = ((KeyView) view).getKey().getKeyType();
		if (type == KeyType.vol_up || type == KeyType.vol_down) {
			until(() -> sent().length() > sentBefore || !SendHelper.getSendHelper().isLocking());
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c, c, 0));
	}

	private Activity nextOf(Activity activity) {
		Intent intent = null;
		for (int i = 0; i < 100 && intent == null; i++) {
			app.idle(50);
			LockSupport.parkNanos(50000000L);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("nothing started", intent);
		return app.start(intent);
	}

	/** Runs the main looper (and real time for the app's threads) until the condition holds, 10 s at most. */
	private void until(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			app.idle(50);
			LockSupport.parkNanos(50000000L);
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	// ---- what the app shows and stored ----

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txtview_title)).getText().toString();
	}

	private static String sent() {
		try {
			return new String(Files.readAllBytes(Paths.get(System.getenv("IRDEV_LOG"))));
		} catch (Exception e) {
			return "";
		}
	}

	private String sceneRemotes(String sceneId) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.app().getDatabasePath("tailfun_data").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		StringBuilder ids = new StringBuilder();
		try (Cursor c = db.rawQuery("select controller_id from tb_scene_controller where scene_id=?", new String[] { sceneId })) {
			while (c.moveToNext()) {
				ids.append(c.getString(0)).append(' ');
			}
		}
		db.close();
		return ids.toString();
	}

	/** The serial numbers the replacement server recorded for the remote. */
	@SuppressWarnings("unchecked")
	private List<String> serials(String remoteId) {
		Object library = Screens.stored(app.server(), "library");
		return ((Map<String, List<String>>) Screens.stored(library, "serials")).get(remoteId);
	}
}
