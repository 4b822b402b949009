/*
 * Robolectric tests of the DIY remote flow, driven as a user would. Each test first reaches a main
 * screen with the learning emitter chosen, then opens DIY step two. listen puts the hex text in
 * the file named by IRDEV_LEARN before pressing "start listening", so listen has to come before
 * each bind or bindAirState. finishLearning and saveDiy then walk through step four back to the
 * main screen. The checks read the result back from the shown remote, the database and the scene
 * through the key, codes and ids helpers.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceType;
import com.elnotra.entity.control.AirConditionerMode;
import com.elnotra.entity.control.OpenCloseState;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.BrandListAdapter;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * DIY: keys learned through the phone's IR receiver (the stand-in returns the
 * bytes written to IRDEV_LEARN) are bound to key types, and the remote is saved into the scene;
 * EDIT_IR re-learns keys of a remote already there. The emitter is one that can receive, picked on
 * the More page (Samsung's, found first, only sends).
 */
@RunWith(AppTestRunner.class)
public class DiyTest {

	/**
	 * Brand number searched for by getBrand_number in the brand list, then expected on the saved
	 * machine's brand.
	 */
	private static final String FARSAIL = "1c2129e089535a329c79143168901be7";
	/**
	 * Brand number handed to the air conditioner match screens.
	 */
	private static final String QINGLAN = "5d01fd4cbc525d71adefd0a69ecd302a";

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Built in a field initializer, so it depends on app being declared above it: the other order
	 * would pass null to Screens.
	 */
	private final Screens screens = new Screens(app);

	@Test
	public void learnedKeyMakesANewRemoteInTheScene() throws IOException {
		DiyStepTwoActivity two = newTvDiy();
		// The scene the new remote must end up in, taken from the intent step two was started
		// with.
		String sceneId = two.getIntent().getStringExtra("intent_params_scene_id");

		listen(two, "A5 0F 11 22 33");
		bind(two, KeyType.power);
		DiyStepFourActivity four = finishLearning(two);
		View brandPicker = four.findViewById(R.id.spinner_diy_step_four_machine_brand);
		assertTrue("the brand picker shows", brandPicker.isShown());
		brandPicker.performClick();
		Activity brands = app.next(four);
		ListView brandList = (ListView) brands.findViewById(R.id.listview_brand_select);
		BrandListAdapter adapter = (BrandListAdapter) brandList.getAdapter();
		// a touch on a letter row picks no brand: the page stays
		int letter = 0;
		// Finds the first row whose getSelectedBrand is null, a letter row, counting from the top;
		// the loop has no upper bound, so the list must contain such a row.
		while (adapter.getSelectedBrand(letter) != null) {
			letter++;
		}
		// getChildAt only counts rows that are on screen, so the adapter position is shifted by
		// the first visible one.
		View letterRow = brandList.getChildAt(letter - brandList.getFirstVisiblePosition());
		// The centre of the row in the list's own coordinates; a row with top 120 and height 60
		// gives y = 150.
		float x = letterRow.getWidth() / 2f, y = letterRow.getTop() + letterRow.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		// A real down and up pair, 50 ms apart, lets the list's own touch handling decide what the
		// tap hits, which performItemClick would skip.
		brandList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		brandList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		app.idle(1000);
		assertFalse(brands.isFinishing());
		int farsail = 0;
		// Letter rows return null and are skipped before their brand number is compared.
		while (adapter.getSelectedBrand(farsail) == null || !FARSAIL.equals(adapter.getSelectedBrand(farsail).getBrand_number())) {
			farsail++;
		}
		Screens.tap((ListView) brands.findViewById(R.id.listview_brand_select), farsail);
		// Robolectric does not hand a finished activity's result back on its own, so the brand
		// screen's result code and intent are delivered to step four against the intent it
		// started.
		shadowOf(four).receiveResult(shadowOf(four).getNextStartedActivityForResult().intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
		app.reap();
		// Set before saving so the serial number assertion below can match.
		four.serialNumberEdit.setText("MY-TV1");
		MainActivity main = saveDiy(four);

		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		Remote shown = page.remoteLayout.getLayoutedRemote();
		assertEquals("MY-TV1", shown.getMachine().getSerialnumber());
		assertEquals(FARSAIL, shown.getMachine().getBrand().getBrand_number());
		assertEquals(DataBaseManager.getDataBaseManager().getRemoteName(shown), ((TextView) page.findViewById(R.id.txtview_title)).getText().toString());
		// Scene remotes are compared by id, so ids turns the list into their ids.
		assertTrue(ids(RemoteStateManager.getRemoteStateManager().getSceneBy_Id(sceneId).getRemotes()).contains(shown.getId()));
		// Read from the database, not from the screen, so this shows the learned code was stored.
		assertEquals("A5 0F 11 22 33", codes(DataBaseManager.getDataBaseManager().getRemote(shown.getId()), KeyType.power).get(0));
	}

	@Test
	public void airConditionerSignalsAreBoundThroughThePowerAndModeDialogs() throws IOException {
		Activity match = Screens.matchAirConditioners(app, firstRun(), QINGLAN);
		match.findViewById(R.id.btn_diy).performClick();
		DiyStepOneActivity one = (DiyStepOneActivity) app.next(match);
		// DIY opened from an air conditioner match carries that machine type into step one.
		assertEquals(MachineType.air_conditioner, one.machineType);
		one.findViewById(R.id.bttn_diy_step_one_next).performClick();
		DiyStepTwoActivity two = (DiyStepTwoActivity) app.next(one);
		// A multi-model remote makes step two ask for a state per signal, which is why
		// bindAirState is used here and not bind.
		assertTrue(two.diyRemote.getModel().isMultiModel());

		listen(two, "B1 B2 B3");
		// The state value doubles as the row tapped in the state dialog, so these values must
		// equal their row positions.
		bindAirState(two, KeyType.power, OpenCloseState.open.value());
		listen(two, "B4 B5");
		bindAirState(two, KeyType.mode, AirConditionerMode.wind.value());
		listen(two, "B6");
		bindAirState(two, KeyType.mode, AirConditionerMode.auto.value());

		Infrared power = key(two.diyRemote, KeyType.power).getInfrareds().get(0);
		assertEquals(OpenCloseState.open.value(), power.getFunctionType());
		assertEquals("B1 B2 B3", ByteUtil.bytes2str(power.getInfraredValues()).trim());
		List<Infrared> modes = key(two.diyRemote, KeyType.mode).getInfrareds();
		assertEquals(AirConditionerMode.wind.value(), modes.get(0).getFunctionType());
		// Two mode signals are kept in the order they were bound: wind first, then auto.
		assertEquals(AirConditionerMode.auto.value(), modes.get(1).getFunctionType());
		assertEquals("B6", ByteUtil.bytes2str(modes.get(1).getInfraredValues()).trim());
		// After the last OK no key-function dialog is left open.
		assertFalse(two.keyFunctionDialog.isShowing());
	}

	@Test
	public void keyLearnedTwiceKeepsBothCodesAsAAndB() throws IOException {
		DiyStepTwoActivity two = newTvDiy();
		listen(two, "01 02 03");
		bind(two, KeyType.mute);
		listen(two, "04 05 06");
		bind(two, KeyType.mute);
		// the key already has a signal: add this one as its second instead of replacing it
		Screens.press(R.id.negativeButton);

		List<Infrared> codes = key(two.diyRemote, KeyType.mute).getInfrareds();
		assertEquals(2, codes.size());
		// The labels A and B follow learning order.
		assertEquals("A", codes.get(0).getRemarks());
		assertEquals("01 02 03", ByteUtil.bytes2str(codes.get(0).getInfraredValues()).trim());
		assertEquals("B", codes.get(1).getRemarks());
		assertEquals("04 05 06", ByteUtil.bytes2str(codes.get(1).getInfraredValues()).trim());
	}

	@Test
	public void listeningWithoutASignalBindsNothing() throws InterruptedException {
		DiyStepTwoActivity two = newTvDiy();
		// No file was written to the learn path, so no signal can arrive.
		two.startListeningButton.performClick();
		// longer than the receiver waits for a signal
		Thread.sleep(2500);
		app.idle(500);
		// When the wait runs out, the listening dialog stays up until the user cancels it.
		assertTrue(two.listeningDialog.isShowing());
		two.listeningDialog.findViewById(R.id.negativeButton).performClick();
		// Real time for the receiver's thread to react to the cancel before the looper runs.
		Thread.sleep(300);
		app.idle(500);

		assertFalse(two.receivedDialog.isShowing());
		assertTrue(two.diyRemote.getKeys().isEmpty());
		two.findViewById(R.id.bttn_diy_step_two_all_finished).performClick();
		// Finishing with no key learned gives a toast and starts nothing.
		assertEquals(two.getString(R.string.DiyStepTwoActivity_havnt_diy_any_key), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(two).getNextStartedActivity());
	}

	@Test
	public void relearningAKeyOfAnExistingRemoteReplacesItsCode() throws IOException {
		// A completed first run and exit; newProcess then starts the app again as a later run with
		// the stored data.
		app.next(app.launch());
		app.exitApp();
		app.newProcess();
		// a later run, without the random automatic update check
		IControlBaseActivity.updateChecked = true;
		RemoteActivity page = useLearningEmitter((MainActivity) app.next(app.launch()));
		Remote remote = page.remoteLayout.getLayoutedRemote();
		// The key count from before, so the relearn can be shown to neither add nor drop keys.
		int keys = DataBaseManager.getDataBaseManager().getRemote(remote.getId()).getKeys().size();
		page.findViewById(R.id.rlayout_right_btn).performClick();
		// options: EDIT_IR
		Screens.tap((ListView) page.popWindow.getContentView().findViewById(R.id.listview_contoller_menu_opts), 0);
		DiyStepTwoActivity two = (DiyStepTwoActivity) app.next(page);

		listen(two, "C1 C2 C3");
		bind(two, KeyType.power);
		// the key already has a signal: replace it
		Screens.press(R.id.positiveButton);
		DiyStepFourActivity four = finishLearning(two);
		// Step four reached from EDIT_IR updates the existing remote and does not create a new
		// one.
		assertTrue(four.isUpdate);
		RemoteActivity shown = (RemoteActivity) saveDiy(four).getLocalActivityManager().getCurrentActivity();

		// Only the new code is left on power; the old one was replaced, not kept as a second code.
		assertEquals(Arrays.asList("C1 C2 C3"), codes(shown.remoteLayout.getLayoutedRemote(), KeyType.power));
		Remote saved = DataBaseManager.getDataBaseManager().getRemote(remote.getId());
		assertEquals(Arrays.asList("C1 C2 C3"), codes(saved, KeyType.power));
		assertEquals(keys, saved.getKeys().size());
		// The serial number of the remote already in the database survives the update.
		assertEquals("FS-TV100", saved.getMachine().getSerialnumber());
	}

	/** A first run's main screen with the learning emitter chosen on its More page; the scene shown. */
	private Scene firstRun() {
		// Set before the screens open so no update prompt gets in the way of the steps.
		IControlBaseActivity.updateChecked = true;
		useLearningEmitter(screens.firstRunMain());
		return RemoteStateManager.getRemoteStateManager().getDisplayedScene();
	}

	/** More page, device row: the Honor 3 emitter, which can also receive; back to the remote page. */
	private RemoteActivity useLearningEmitter(MainActivity main) {
		screens.pickDevice(screens.more(main), "Honor3");
		// Waits until the chosen emitter's type is in place and connected; switching tabs before
		// then could leave the old emitter in use.
		screens.waitFor(() -> DeviceManager.getDeviceManager().getDeviceType() == DeviceType.HUAWEI
				&& DeviceManager.getDeviceManager().isDevConnected());
		// Tab 0 holds the remote page.
		return (RemoteActivity) screens.tab(main, 0);
	}

	/** Step two of a new TV remote (DIY from the machine type screen, step one as it opens). */
	private DiyStepTwoActivity newTvDiy() {
		Activity types = Screens.addRemote(app, firstRun());
		types.findViewById(R.id.btn_diy).performClick();
		DiyStepOneActivity one = (DiyStepOneActivity) app.next(types);
		// DIY from the add-remote screen starts as a TV here.
		assertEquals(MachineType.tv, one.machineType);
		one.findViewById(R.id.bttn_diy_step_one_next).performClick();
		return (DiyStepTwoActivity) app.next(one);
	}

	/** The remote's key is pressed at the phone: "start listening", the signal arrives. */
	private void listen(DiyStepTwoActivity two, String hex) throws IOException {
		// IRDEV_LEARN must be set in the environment, or File's constructor throws
		// NullPointerException.
		File learn = new File(System.getenv("IRDEV_LEARN"));
		learn.getParentFile().mkdirs();
		// The text is written to a side file and renamed into place, so the learn path never holds
		// a half-written signal.
		File part = new File(learn.getPath() + ".part");
		Files.write(part.toPath(), hex.getBytes());
		assertTrue(part.renameTo(learn));
		two.startListeningButton.performClick();
		// Waits for the received dialog, shown once the signal has been read on another thread.
		screens.waitFor(() -> two.receivedDialog.isShowing());
		assertTrue(two.receivedDialog.isShowing());
	}

	/** An air conditioner's signal: "go on", the key in the key-function list, its state in the list of the state dialog, OK. */
	private void bindAirState(DiyStepTwoActivity two, KeyType type, int state) {
		two.receivedDialog.findViewById(R.id.positiveButton).performClick();
		// The row is found through its "keytype" entry; the enum constant is compared by identity.
		Screens.tap(two.keyFunctionListView, Screens.row(two.keyFunctionListView.getAdapter(), item -> ((Map<?, ?>) item).get("keytype") == type));
		Dialog stateDialog = ShadowDialog.getLatestDialog();
		// The state is used as the row index in the state dialog's list.
		Screens.tap((ListView) stateDialog.findViewById(R.id.itemlistview), state);
		stateDialog.findViewById(R.id.positiveButton).performClick();
	}

	/** "Go on", then the key type in the chooser, then OK. */
	private void bind(DiyStepTwoActivity two, KeyType type) {
		two.receivedDialog.findViewById(R.id.positiveButton).performClick();
		// The chooser's list is reached through chooseKeyView, and the selection is confirmed on
		// chooseKeyDialog.
		ListView list = two.chooseKeyView.getChose_function_listview();
		Screens.tap(list, Screens.row(list.getAdapter(), item -> ((Map<?, ?>) item).get("keytype") == type));
		two.chooseKeyDialog.findViewById(R.id.positiveButton).performClick();
	}

	private DiyStepFourActivity finishLearning(DiyStepTwoActivity two) {
		two.findViewById(R.id.bttn_diy_step_two_all_finished).performClick();
		// The "all finished" confirmation has to be accepted before step four starts.
		Screens.press(R.id.positiveButton);
		return (DiyStepFourActivity) app.next(two);
	}

	private MainActivity saveDiy(DiyStepFourActivity four) {
		four.findViewById(R.id.bttn_diy_step_four_finished).performClick();
		// The save confirmation has to be accepted before the main screen starts.
		Screens.press(R.id.positiveButton);
		return (MainActivity) app.next(four);
	}

	/**
	 * Returns the first key of that type, or null when the remote has none.
	 */
	private static RemoteKey key(Remote remote, KeyType type) {
		for (RemoteKey key : remote.getKeys()) {
			if (key.getKeyType() == type) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Assumes the key exists, since key may return null; each code is trimmed so it compares with
	 * text like "B6".
	 */
	private static List<String> codes(Remote remote, KeyType type) {
		List<String> codes = new ArrayList<String>();
		for (Infrared infrared : key(remote, type).getInfrareds()) {
			codes.add(ByteUtil.bytes2str(infrared.getInfraredValues()).trim());
		}
		return codes;
	}

	/**
	 * Keeps the order of the remotes given.
	 */
	private static List<String> ids(List<Remote> remotes) {
		List<String> ids = new ArrayList<String>();
		for (Remote r : remotes) {
			ids.add(r.getId());
		}
		return ids;
	}
}
