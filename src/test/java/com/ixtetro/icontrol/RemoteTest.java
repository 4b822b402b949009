package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.SendHelper;
import com.elnotra.view.remotelayout.AirRemoteLayout;
import com.elnotra.view.remotelayout.KeyView;
import com.elnotra.view.remotelayout.RemoteLayout;
import com.ixtetro.icontrol.model.KeyType;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The remote page: the scene's remotes in the sliding menu, keys sent through the IR
 * stand-in (its log holds the frames: A5 5A, remote no., key type, function type, temperature), the
 * air conditioner's state, the timer, number, custom-key and favourite dialogs, macro keys,
 * relayout and skins. The shipped scene holds the TV (remote 1) and the air conditioner (remote 4).
 */
@RunWith(AppTestRunner.class)
public class RemoteTest {

	/**
	 * Remote ids as stored in the database. The TV is the scene's first remote and the air
	 * conditioner is its second (list position 1).
	 */
	private static final String TV = "80f1792eaea15e959d7894892b8c73e9";
	private static final String AC = "9b5aa6e47ac45703bc03bcb481d6d072";

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Relative path, so it resolves against the test run's working directory. frames() parses it
	 * and open() deletes it.
	 */
	private final File sendLog = new File("target/irdev/send.log");

	/**
	 * Set by open(). Every helper reads it, so each test must call open() first.
	 */
	private RemoteActivity page;

	/**
	 * Goes past the first launch's screen, exits, and starts a new process, so every test's open()
	 * finds an app that has already run once.
	 */
	@Before
	public void firstRun() {
		app.next(app.launch());
		app.exitApp();
		app.newProcess();
	}

	@Test
	public void menuListsTheSceneRemotesAndSwitchesToTheTappedOne() {
		open();
		ListView list = (ListView) page.findViewById(R.id.listview_scene_remotes);
		// The adapter's count includes footer views, so subtracting them leaves only the remotes:
		// 2, the TV and the air conditioner.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertFalse(page.remoteLayout instanceof AirRemoteLayout);

		// Position 1 is the air conditioner. The idle gives the page time to swap in the
		// AirRemoteLayout.
		list.performItemClick(list.getChildAt(1), 1, 0);
		app.idle(300);
		assertTrue(page.remoteLayout instanceof AirRemoteLayout);
		assertEquals(AC, page.remoteLayout.getLayoutedRemote().getId());
		assertEquals("Qinglan Air conditioner QL-AC26", text(page, R.id.txtview_title));
	}

	@Test
	public void tapSendsTheKeyAndHoldingVolumeRepeatsUntilReleased() {
		open();
		press(key(KeyType.power));
		// Per the frame layout: header A55A, remote 01, key type 03, function type 20.
		assertEquals("A55A010320", waitFrames(1).get(0).substring(0, 10));
		// The sender drops a key while it is still locking, so each press waits for the previous
		// one to finish.
		senderDone();
		// quick taps: a release may come before the repeat has started, and must still end it
		KeyView volume = key(KeyType.vol_up);
		for (int tap = 0; tap < 5; tap++) {
			press(volume);
			senderDone();
		}
		// One power frame plus 5 taps. Each tap sends one frame, or two if a repeat started before
		// the release, so the count lies between 1+5=6 and 1+10=11.
		int tapped = frames().size();
		press(key(KeyType.power));
		assertTrue(tapped + " frames after the power key and 5 taps", tapped >= 6 && tapped <= 11);
		// Power sent after the taps, at index tapped, shows the sender was not left repeating
		// volume.
		assertTrue(waitFrames(tapped + 1).get(tapped).startsWith("A55A010320"));
		senderDone();

		touch(volume, MotionEvent.ACTION_DOWN);
		// Waiting for three more frames puts the power frame at index tapped and two volume frames
		// after it. Index tapped+2 must be a volume frame (function type 29).
		List<String> held = waitFrames(tapped + 3);
		touch(volume, MotionEvent.ACTION_UP);
		assertTrue(held.get(tapped + 2).startsWith("A55A010329"));
		// 200 ms lets a frame already in flight land. Another 300 ms must then add none, so the
		// repeat has stopped.
		sleep(200);
		int sent = frames().size();
		sleep(300);
		assertEquals(sent, frames().size());
	}

	@Test
	public void airConditionerKeysSendTheCodeOfTheNextStateAndTheScreenShowsIt() {
		// the TV shown at the start, so the air conditioner's keys load after it
		((IControlApplication) app.app()).setDisplayedRemoteId(TV);
		open();
		showRemote(1);
		// its swing key holds a stored code and no protocol, and stays beside the wind direction key
		assertNotNull(key(KeyType.wind_horizontal).getKey().getInfrareds());
		press(key(KeyType.power));
		// Remote 04 with key type 03 and function type 20, the same fields as the TV's power
		// frame.
		assertEquals("A55A04032000", waitFrames(1).get(0).substring(0, 12));
		senderDone();
		press(key(KeyType.temp_up));
		// cool (4) at 27 degrees (0x1B): the state starts at cool 26
		assertEquals("A55A04032B041B", waitFrames(2).get(1).substring(0, 14));
		ImageView temp = (ImageView) page.findViewById(R.id.imgview_air_state_temp);
		// the sending thread broadcasts the new state after the frame is out
		for (int waited = 0; waited < 3000 && shadowOf(temp.getDrawable()).getCreatedFromResId() != R.drawable.img_temp_27; waited += 50) {
			sleep(50);
			app.idle(50);
		}
		assertEquals(View.VISIBLE, temp.getVisibility());
		assertEquals(R.drawable.img_temp_27, shadowOf(temp.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void timerKeyAsksForMinutesAndSendsTheProtocolTimerFrame() {
		open();
		showRemote(1);
		// The timer key sits on the next screen of the remote.
		fling(true);
		press(key(KeyType.air_time));
		setTimerAndCheckTheFrame();
	}

	@Test
	public void timerKeyInTheCustomKeysDialogSendsTheTimerToo() {
		// Removes the layout positions of the air conditioner's key of type 876, so that key is
		// left off the layout and the custom keys dialog offers it as tile 0.
		database(db -> db.delete("tb_key_position", "key_id in (select id from tb_key where controller_id=? and keyType=876)", new String[] {AC}));
		open();
		showRemote(1);
		fling(true);
		press(key(KeyType.Custom));
		AdapterView<?> grid = (AdapterView<?>) Screens.dialogWith(R.id.gridview_custom_key).findViewById(R.id.gridview_custom_key);
		grid.getAdapter().getView(0, null, grid).performClick();
		app.idle(100);
		setTimerAndCheckTheFrame();
	}

	/** The timer dialog of an air conditioner that is off: one step up (60 minutes), OK. */
	private void setTimerAndCheckTheFrame() {
		// Looks the dialog up by a view only it holds.
		Dialog timer = Screens.dialogWith(R.id.updownEdittext_input_time);
		// The air conditioner is off here, so the OK button reads the power-on timer caption.
		assertEquals(page.getString(R.string.air_time_power_on), text(timer, R.id.positiveButton));
		// One increase step, which the method comment gives as 60 minutes.
		timer.findViewById(R.id.btn_up_down_edittext_increase).performClick();
		timer.findViewById(R.id.positiveButton).performClick();
		// header, protocol 1, power off, cool, 26 degrees, ... timer on, 60 minutes as 2 half hours
		String frame = waitFrames(1).get(0);
		assertTrue(frame, frame.startsWith("05000608000207070100041A"));
		assertTrue(frame, frame.endsWith("02"));
	}

	@Test
	public void numbersKeyOpensTheKeypadWhoseDigitsSend() {
		open();
		// The numbers key is on the second screen.
		fling(true);
		press(key(KeyType.Numbers));
		AdapterView<?> grid = (AdapterView<?>) Screens.dialogWith(R.id.gridview_number_key).findViewById(R.id.gridview_number_key);
		// Digits start at 1, so position 4 is the "5" button.
		Button five = (Button) grid.getAdapter().getView(4, null, grid);
		assertEquals("5", five.getText().toString());
		five.performClick();
		// Remote 01, key type 00, function type 05: the digit's own frame.
		assertTrue(waitFrames(1).get(0).startsWith("A55A010005"));
	}

	@Test
	public void customKeysDialogOffersTheKeysLeftOffTheLayout() {
		// Removes the TV's key of type 822 from the layout. It is the only key left off, so the
		// dialog holds exactly one tile, the menu key.
		database(db -> db.delete("tb_key_position", "key_id in (select id from tb_key where controller_id=? and keyType=822)", new String[] {TV}));
		open();
		fling(true);
		press(key(KeyType.Custom));
		AdapterView<?> grid = (AdapterView<?>) Screens.dialogWith(R.id.gridview_custom_key).findViewById(R.id.gridview_custom_key);
		assertEquals(1, grid.getAdapter().getCount());
		Button menu = (Button) grid.getAdapter().getView(0, null, grid);
		assertEquals(RemoteUtils.getKeyName(KeyType.menu), menu.getText().toString());
		menu.performClick();
		assertTrue(waitFrames(1).get(0).startsWith("A55A010336"));
	}

	@Test
	public void favouriteChannelSendsItsDigitsAndEditModeDeletesIt() {
		// a favourite "News" on channel 12 as the add dialog stores it: the codes of -/--, 1 and 2
		database(db -> {
			// A favourite key row of type -90 whose displayText is the tile name.
			db.insert("tb_key", null, row("id", "fav00000000000000000000000000000", "controller_id", TV, "controller_src_id", "",
					"name", "", "keyType", -90, "displayText", "News", "remarks", "Favorite->Channel", "protocol", 0));
			int priority = 0;
			// Copies the TV's infrared rows for key types 805, 1 and 2 onto the favourite with
			// priorities 0, 1 and 2. The tile sends them in that order and shows the digits as
			// channel "12".
			for (int keyType : new int[] {805, 1, 2}) {
				db.execSQL("insert into tb_infrared select 'favir' || k.keyType, 'fav00000000000000000000000000000', k.id, i.keyType,"
						+ " i.functionType, i.infraredValue, ?, i.freq, i.quality, i.remarks, i.note from tb_key k join tb_infrared i"
						+ " on i.key_id = k.id where k.controller_id = ? and k.keyType = ?", new Object[] {priority++, TV, keyType});
			}
		});
		open();
		fling(true);
		press(key(KeyType.Favorites));
		Dialog favourites = Screens.dialogWith(R.id.gridview_favorite_channel);
		AdapterView<?> grid = (AdapterView<?>) favourites.findViewById(R.id.gridview_favorite_channel);
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals("News", text(tile, R.id.txtview_favorite_channel_unit_name));
		assertEquals("12", text(tile, R.id.txtview_favorite_channel_unit_channelnum));

		grid.performItemClick(tile, 0, 0);
		List<String> sent = waitFrames(3);
		// The three frames come in priority order: -/-- first, then 1, then 2.
		assertTrue(sent.get(0).startsWith("A55A010325") && sent.get(1).startsWith("A55A010001") && sent.get(2).startsWith("A55A010002"));

		// The positive button switches the dialog to edit mode, so the next tap on the tile
		// deletes it instead of sending.
		favourites.findViewById(R.id.positiveButton).performClick();
		grid.performItemClick(tile, 0, 0);
		// Only the add tile is left.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(0, count("select count(*) from tb_key where id = 'fav00000000000000000000000000000'"));
	}

	@Test
	public void addFavouriteChannelStoresANewTile() {
		open();
		Dialog add = openAddFavourite();
		((EditText) add.findViewById(R.id.edittext_channel_number)).setText("12345678901"); // eleven digits: the field keeps the nine that parse
		((EditText) add.findViewById(R.id.edittext_channel_name)).setText("News");
		add.findViewById(R.id.positiveButton).performClick();

		AdapterView<?> grid = (AdapterView<?>) Screens.dialogWith(R.id.gridview_favorite_channel).findViewById(R.id.gridview_favorite_channel);
		// The new tile at position 0 plus the trailing add tile.
		assertEquals(2, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals("News", text(tile, R.id.txtview_favorite_channel_unit_name));
		assertEquals("123456789", text(tile, R.id.txtview_favorite_channel_unit_channelnum));
		// One -/-- code plus one code per digit: 1 + 9 = 10 infrared rows for "123456789".
		assertEquals(10, count("select count(*) from tb_infrared i join tb_key k on k.id = i.key_id where k.keyType = -90 and k.displayText = 'News'"));
	}

	@Test
	public void macroKeyBuiltOnItsScreenJoinsTheFavourites() {
		open();
		openAddFavourite().findViewById(R.id.btn_macro_key_setting).performClick();
		// The macro setting button opens a new activity on top of the page.
		Activity macro = app.next(page);
		Dialog pick = Screens.dialogWith(R.id.spinner_dialog_macro_key_select_key);
		Spinner keys = (Spinner) pick.findViewById(R.id.spinner_dialog_macro_key_select_key);
		// Selects the spinner row whose text is the power key's name.
		keys.setSelection(indexOf(keys.getAdapter(), RemoteUtils.getKeyName(KeyType.power)));
		app.idle(100);
		pick.findViewById(R.id.positiveButton).performClick();
		macro.findViewById(R.id.btn_finish_setting).performClick();
		// Finishing without a name is refused with this toast, and the screen stays open.
		assertEquals("Please enter a name for the key sequence", ShadowToast.getTextOfLatestToast());
		((EditText) macro.findViewById(R.id.edittext_macro_key_setting_name)).setText("Movie");
		macro.findViewById(R.id.btn_finish_setting).performClick();
		assertTrue(macro.isFinishing());

		ShadowActivity result = shadowOf(macro);
		// The macro screen's result is handed back to the page by hand, through the shadow.
		shadowOf(page).receiveResult(macro.getIntent(), result.getResultCode(), result.getResultIntent());
		app.idle(300);
		AdapterView<?> grid = (AdapterView<?>) Screens.dialogWith(R.id.gridview_favorite_channel).findViewById(R.id.gridview_favorite_channel);
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals("Movie", text(tile, R.id.txtview_favorite_channel_unit_name));
		grid.performItemClick(tile, 0, 0); // a one-key macro sends its key
		assertTrue(waitFrames(1).get(0).startsWith("A55A010320"));
		// The macro's single infrared row must carry the same value as the TV's key of type 800.
		assertEquals(1, count("select count(*) from tb_infrared i join tb_key k on k.id = i.key_id where k.displayText = 'Movie'"
				+ " and i.infraredValue = (select i2.infraredValue from tb_infrared i2 join tb_key k2 on k2.id = i2.key_id"
				+ " where k2.controller_id = ? and k2.keyType = 800)", TV));
	}

	@Test
	public void relayoutMovesAKeyGroupAndOkSavesItsPlace() {
		open();
		// Drags 2 columns right and 5 rows down. Starting from row 1, column 2, the group lands on
		// row 6, column 4.
		View group = startRelayoutAndDragPower(2, 5);
		relayoutPanel().findViewById(R.id.btn_relayout_ok).performClick();
		assertEquals(RemoteLayout.LayoutState.NORMAL, page.remoteLayout.getRemoteLayoutState());
		// power was at row 1, column 2
		assertEquals(1, count("select count(*) from tb_key_position p join tb_key k on k.id = p.key_id"
				+ " where k.controller_id = ? and k.keyType = 800 and p.row = 6 and p.column = 4", TV));
		// The view moves too: its offsets are whole cells, left 4 and top 6.
		assertEquals(4 * cell(), group.getLeft());
		assertEquals(6 * cell(), group.getTop());
	}

	@Test
	public void relayoutDragCancelledByTheSystemStillPlacesTheGroup() {
		open();
		// The drag ends with ACTION_CANCEL instead of ACTION_UP and still places the group at row
		// 6, column 4.
		startRelayoutAndDragPower(2, 5, MotionEvent.ACTION_CANCEL);
		relayoutPanel().findViewById(R.id.btn_relayout_ok).performClick();
		assertEquals(1, count("select count(*) from tb_key_position p join tb_key k on k.id = p.key_id"
				+ " where k.controller_id = ? and k.keyType = 800 and p.row = 6 and p.column = 4", TV));
	}

	@Test
	public void relayoutCancelPutsTheGroupBack() {
		open();
		// After cancel, the group must be back at column 2 (left = 2 cells) and row 1, both in the
		// key model and in tb_key_position.
		View group = startRelayoutAndDragPower(3, 4);
		relayoutPanel().findViewById(R.id.btn_relayout_cancel).performClick();
		app.idle(100);
		assertEquals(2 * cell(), group.getLeft());
		assertEquals(1, key(KeyType.power).getKey().getPositions().get(0).getRow());
		assertEquals(1, count("select count(*) from tb_key_position p join tb_key k on k.id = p.key_id"
				+ " where k.controller_id = ? and k.keyType = 800 and p.row = 1 and p.column = 2", TV));

		// the app closed while relaying out takes the OK/cancel panel with it
		option(1);
		View panel = relayoutPanel();
		app.exitApp();
		// After exit, the shadow window manager must no longer hold the panel.
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(page.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(panel));
	}

	@Test
	public void iptvPageKeysKeepTheirOwnPairBesideTheZoomKeys() {
		// the TV as an IPTV box whose volume keys zoom and whose channel keys page
		database(db -> {
			// machineType 10 makes the TV an IPTV box. Key types 809 and 810 become 813 and 814,
			// and 807 and 808 become 828 and 829.
			db.execSQL("update tb_machine set machineType = 10 where id = (select machine_id from tb_controller where id = ?)", new Object[] {TV});
			db.execSQL("update tb_key set keyType = keyType + 4 where controller_id = ? and keyType in (809, 810)", new Object[] {TV});
			db.execSQL("update tb_key set keyType = keyType + 21 where controller_id = ? and keyType in (807, 808)", new Object[] {TV});
		});
		open();
		// The previous key must be in a different key group from the zoom-up key.
		assertTrue(key(KeyType.previous).getParent() != key(KeyType.d_zoom_up).getParent());
		assertNotNull(find(page.remoteLayout, KeyType.next));
	}

	@Test
	public void skinChosenInTheOptionsRedrawsAndStoresTheRemote() {
		open();
		// Option 2 in the right-button menu.
		option(2); // SKIN
		Dialog skins = Screens.dialogWith(R.id.listview_select_skin_skins);
		ListView list = (ListView) skins.findViewById(R.id.listview_select_skin_skins);
		list.performItemClick(list.getChildAt(0), 0, 0); // black
		skins.findViewById(R.id.positiveButton).performClick();
		app.idle(100);
		assertEquals(R.drawable.img_remote_bg_black, shadowOf(page.remoteLayout.getBackground()).getCreatedFromResId());
		assertEquals(RemoteLayout.darkTextColor, ((TextView) page.remoteLayout.findViewById(R.id.txtview_ctr_name)).getCurrentTextColor());
		// count() returns the first column of the first row, so here it reads the stored style
		// itself, which must be 1.
		assertEquals(1, count("select style from tb_scene_controller where controller_id = ?", TV));
	}

	// ---- driving the page ----

	private void open() {
		// Deleting the log makes frame index 0 the first frame sent after this launch.
		sendLog.delete();
		MainActivity main = (MainActivity) app.next(app.launch());
		// RemoteActivity runs embedded in MainActivity's local activity manager, not as its own
		// top activity.
		page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	private void showRemote(int position) {
		ListView list = (ListView) page.findViewById(R.id.listview_scene_remotes);
		list.performItemClick(list.getChildAt(position), position, 0);
		app.idle(300);
	}

	/** A sideways fling over the remote: to the left shows the next screen. */
	private void fling(boolean next) {
		// Right to left (250 to 50) shows the next screen, left to right the previous one. A move
		// at the midpoint and timestamps 0, 50 and 100 ms make it a gesture.
		int from = next ? 250 : 50, to = next ? 50 : 250;
		View v = page.remoteLayout;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, 200, 0));
		app.idle(500);
	}

	/**
	 * Opens the popup from the title bar's right button and clicks a menu row: 1 is relayout and 2
	 * is skin, as the callers use it.
	 */
	private void option(int position) {
		page.findViewById(R.id.rlayout_right_btn).performClick();
		app.idle(100);
		ListView options = (ListView) page.popWindow.getContentView().findViewById(R.id.listview_contoller_menu_opts);
		options.performItemClick(null, position, 0);
		app.idle(100);
	}

	private Dialog openAddFavourite() {
		fling(true);
		press(key(KeyType.Favorites));
		AdapterView<?> grid = (AdapterView<?>) Screens.dialogWith(R.id.gridview_favorite_channel).findViewById(R.id.gridview_favorite_channel);
		// The last tile of the favourites grid is the add tile.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
		app.idle(300);
		return Screens.dialogWith(R.id.edittext_channel_number);
	}

	/** Relayout from the options, then the power key's group dragged by whole cells. */
	private View startRelayoutAndDragPower(int columns, int rows) {
		return startRelayoutAndDragPower(columns, rows, MotionEvent.ACTION_UP);
	}

	/** The same drag, ended by the given action. */
	private View startRelayoutAndDragPower(int columns, int rows, int end) {
		option(1); // RELAYOUT
		assertEquals(RemoteLayout.LayoutState.EDIT, page.remoteLayout.getRemoteLayoutState());
		KeyView power = key(KeyType.power);
		View group = (View) power.getParent();
		int[] at = spot(power);
		int dx = columns * cell(), dy = rows * cell();
		group.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		group.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy, 0));
		group.dispatchTouchEvent(MotionEvent.obtain(0, 100, end, at[0] + dx, at[1] + dy, 0));
		app.idle(100);
		return group;
	}

	/** The OK/cancel panel relayout adds to the window manager. */
	private View relayoutPanel() {
		// Searches every view the shadow window manager holds for the one containing the OK
		// button, and fails if there is none.
		WindowManager wm = (WindowManager) page.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(R.id.btn_relayout_ok) != null) {
				return v;
			}
		}
		throw new AssertionError("no relayout panel");
	}

	private int cell() {
		return com.elnotra.util.ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
	}

	/**
	 * Fails if no shown key has the type. It then waits up to 3 s for the key image, since spot()
	 * needs it.
	 */
	private KeyView key(KeyType type) {
		KeyView view = find(page.remoteLayout, type);
		assertNotNull(type + " on the shown screen", view);
		// its image comes from the key image fetcher's thread: a tap lands once it is drawn
		for (int waited = 0; view.getKeyImg() == null && waited < 3000; waited += 50) {
			sleep(50);
			app.idle(50);
		}
		return view;
	}

	/**
	 * Depth-first search that returns the first matching KeyView that is shown. Keys on screens
	 * not currently shown are skipped, and null means none was found.
	 */
	private static KeyView find(View v, KeyType type) {
		if (v instanceof KeyView && ((KeyView) v).getKey() != null && ((KeyView) v).getKey().getKeyType() == type && v.isShown()) {
			return (KeyView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				KeyView found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap where the key's image is drawn (KeyView ignores touches on transparent pixels). */
	private void press(KeyView key) {
		touch(key, MotionEvent.ACTION_DOWN);
		touch(key, MotionEvent.ACTION_UP);
		app.idle(100);
	}

	private static void touch(KeyView key, int action) {
		int[] at = spot(key);
		key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
	}

	/**
	 * Scans from the middle row down, and from a third of the width across, for the first non-zero
	 * (not fully transparent) pixel.
	 */
	private static int[] spot(KeyView key) {
		Bitmap image = key.getKeyImg();
		for (int y = image.getHeight() / 2; y < image.getHeight(); y++) {
			for (int x = image.getWidth() / 3; x < image.getWidth(); x++) {
				if (image.getPixel(x, y) != 0) {
					// the view point over that pixel, the image being drawn scaled to the view
					return new int[] {(2 * x + 1) * key.getWidth() / (2 * image.getWidth()), (2 * y + 1) * key.getHeight() / (2 * image.getHeight())};
				}
			}
		}
		throw new AssertionError("key image all transparent");
	}

	/**
	 * Finds the id in an Activity, a Dialog or a View, and expects a TextView.
	 */
	private static String text(Object holder, int id) {
		View v = holder instanceof Activity ? ((Activity) holder).findViewById(id)
				: holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/**
	 * Matches adapter items by equals(), for example a spinner's key names, and fails if the item
	 * is absent.
	 */
	private static int indexOf(Adapter adapter, Object item) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (item.equals(adapter.getItem(i))) {
				return i;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	// ---- what the IR stand-in sent ----

	private List<String> frames() {
		List<String> frames = new ArrayList<String>();
		try {
			if (sendLog.exists()) {
				for (String line : Files.readAllLines(sendLog.toPath())) {
					String[] f = line.split(" ");
					if (f.length == 5 && f[1].contains("IR")) {
						frames.add(f[4]);
					}
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return frames;
	}

	/**
	 * Polls up to 3 s for at least n frames and asserts that many. It returns all frames, which
	 * may be more than n.
	 */
	private List<String> waitFrames(int n) {
		for (int waited = 0; frames().size() < n && waited < 3000; waited += 50) {
			sleep(50);
		}
		List<String> frames = frames();
		assertTrue(frames.size() + " frames sent, " + n + " expected", frames.size() >= n);
		return frames;
	}

	/** The sender takes no key while it is still busy with the last one. */
	private static void senderDone() {
		for (int waited = 0; SendHelper.getSendHelper().isLocking() && waited < 3000; waited += 10) {
			sleep(10);
		}
	}

	/**
	 * Restores the interrupt flag instead of throwing, so the polling loops just end early.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- the app's database ----

	private interface DbWork {
		void run(SQLiteDatabase db);
	}

	private void database(DbWork work) {
		// Opens the app's own database file directly (flags 0, read-write) and closes it even if
		// the work throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.app().getDatabasePath("tailfun_data").getPath(), null, 0);
		try {
			work.run(db);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the first column of the first row, or -1 when the query has no rows. The one-element
	 * array lets the lambda write the result.
	 */
	private int count(String sql, String... args) {
		int[] n = new int[1];
		database(db -> {
			Cursor c = db.rawQuery(sql, args);
			n[0] = c.moveToFirst() ? c.getInt(0) : -1;
			c.close();
		});
		return n[0];
	}

	/**
	 * Takes alternating column names and values, so the array length must be even. Integer and
	 * byte[] values keep their type and anything else is put as a String.
	 */
	private static ContentValues row(Object... pairs) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			if (v instanceof Integer) {
				cv.put((String) pairs[i], (Integer) v);
			} else if (v instanceof byte[]) {
				cv.put((String) pairs[i], (byte[]) v);
			} else {
				cv.put((String) pairs[i], (String) v);
			}
		}
		return cv;
	}
}
