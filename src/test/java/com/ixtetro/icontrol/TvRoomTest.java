/*
 * Drives the app under Robolectric through the TvPages helpers to set up TV rooms, then checks
 * what the screens, the application's active room, the database and the IR send log show. Each
 * test starts from a first run with tvPage and builds a room with configureRoom, or with
 * chooseOperator, next and done, taking each page in turn from app.next. IR checks clear the send
 * log with sendLog before the action. They compare the frames sent with hex codes that frame
 * computes from the room remote's own keys, so the expected values follow whatever remote the room
 * loaded.
 */
package com.ixtetro.icontrol;

import static com.ixtetro.icontrol.TvPages.channelRows;
import static com.ixtetro.icontrol.TvPages.chooseOperator;
import static com.ixtetro.icontrol.TvPages.click;
import static com.ixtetro.icontrol.TvPages.configureRoom;
import static com.ixtetro.icontrol.TvPages.done;
import static com.ixtetro.icontrol.TvPages.frame;
import static com.ixtetro.icontrol.TvPages.frames;
import static com.ixtetro.icontrol.TvPages.menu;
import static com.ixtetro.icontrol.TvPages.next;
import static com.ixtetro.icontrol.TvPages.sendLog;
import static com.ixtetro.icontrol.TvPages.texts;
import static com.ixtetro.icontrol.TvPages.tvPage;
import static com.ixtetro.icontrol.TvPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.view.RoomConfigListAdapter;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * A TV room set up (city, operator, remote, channel numbers), chosen and
 * deleted; "watch" sending the channel's number keys through the room's remote; the volume keys
 * on the TV page only. The IR frames are compared with the room remote's own codes.
 */
@RunWith(AppTestRunner.class)
public class TvRoomTest {

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own AppRule, which it
	 * uses to idle the looper and to get the page each tap starts.
	 */
	@Rule
	public AppRule app = new AppRule();

	/**
	 * Channel name to number expected on the channel number page for the operator at place 1. Map
	 * equality compares the entries only, so the order of insertion does not affect the asserts.
	 */
	private final Map<String, String> operatorNumbers = new LinkedHashMap<String, String>();
	{
		String[] channels = {"综合频道", "新闻频道", "电影频道", "体育频道", "少儿频道", "音乐频道"};
		// Numbers count up from 11. For example, 综合频道 at index 0 gets "11" and 音乐频道 at index 5
		// gets "16".
		for (int i = 0; i < channels.length; i++) {
			operatorNumbers.put(channels[i], String.valueOf(11 + i));
		}
	}

	@Test
	public void roomSetupListsEveryChannelAndSavesTheActiveRoom() {
		// The steps of configureRoom are written out here so that the room page stays referenced
		// and can be checked as finished at the end.
		TvForenoticeGridActivity tv = tvPage(app);
		tv.findViewById(R.id.rlayout_right_btn).performClick();
		RoomConfigEditActivity edit = (RoomConfigEditActivity) app.next(tv);
		chooseOperator(app, edit, 1);
		RoomlConfigChannelNumActivity nums = next(app, edit, "2002");
		// numbers keeps only the six named channels, so this checks that each of them shows its
		// expected number and that none is missing.
		assertEquals(operatorNumbers, numbers(nums));

		RoomConfigMainActivity list = done(app, nums);
		// The room's name and channel count can sit anywhere among the visible texts of the room
		// list.
		assertTrue(texts(list.roomConfigListView).containsAll(Arrays.asList("Living-room", "6 channels")));
		RoomConfig room = IControlApplication.getApplication().getRoomConfig();
		// Operator place 1 in the spinner is stored as provider id 2.
		assertEquals(2, room.getProvider_id());
		assertEquals("2002", room.getRemote_id());
		assertNotNull(IControlApplication.getApplication().getRoomRemote());

		// Back on the room list must finish the whole setup chain of list, channel number page and
		// room page, not only the top page.
		list.onBackPressed();
		app.idle(100);
		for (android.app.Activity page : Arrays.asList(list, nums, edit)) {
			assertTrue(page.getClass().getSimpleName() + " closed", page.isFinishing());
		}
	}

	/** An operator typed in by name is answered with the numbers of the city's operator of that name; the remote is the scene's own TV. */
	@Test
	public void customOperatorGetsTheNumbersOfTheOperatorOfThatName() {
		// Place 2 in the operator spinner is the typed-in choice, which shows the custom operator
		// field checked next.
		RoomConfigEditActivity edit = addRoom(done(app, configureRoom(app, tvPage(app))), 2);
		assertEquals(View.VISIBLE, edit.customProviderLayout.getVisibility());
		edit.customProviderEdit.setText("蓝海数字电视");
		edit.customProviderOkButton.performClick();
		app.idle(100);

		// The remote picked is Screens.FIRST rather than 2002. The numbers still come from the
		// operator named 蓝海数字电视.
		RoomlConfigChannelNumActivity nums = next(app, edit, Screens.FIRST);
		assertEquals(operatorNumbers, numbers(nums));
		done(app, nums);
		RoomConfig custom = IControlApplication.getApplication().getRoomConfig();
		// Two rooms are stored, and the typed name resolves to the same provider id 2 as the
		// picked operator of the first room.
		assertEquals(2, DataBaseManager.getDataBaseManager().getRoomConfigs().size());
		assertEquals(2, custom.getProvider_id());
	}

	/** A room added, or tapped in the list, becomes the active one; a room deleted from its page is gone. */
	@Test
	public void roomListChoosesTheActiveRoomAndDeletesOne() {
		// The first room uses remote 2002, and a room that has just been saved becomes the active
		// one.
		RoomConfigMainActivity first = done(app, configureRoom(app, tvPage(app)));
		assertEquals("2002", IControlApplication.getApplication().getRoomConfig().getRemote_id());
		RoomConfigEditActivity edit = addRoom(first, 0);
		// The second room takes operator place 0 and remote 2001, and it replaces the first as the
		// active room.
		RoomConfigMainActivity list = done(app, next(app, edit, "2001"));
		assertEquals("2001", IControlApplication.getApplication().getRoomConfig().getRemote_id());

		// Tapping row 0, the first room, makes it active again, and the second row's item is no
		// longer enabled.
		click(list.roomConfigListView, 0);
		RoomConfig chosen = IControlApplication.getApplication().getRoomConfig();
		assertEquals("2002", chosen.getRemote_id());
		assertFalse(((RoomConfigListAdapter) list.roomConfigListView.getAdapter()).getItem(1).isEnable());

		// The settings area of row 1 opens that room's page. Its right button asks for
		// confirmation, and the dialog's positive button deletes the room.
		list.roomConfigListView.getChildAt(1).findViewById(R.id.rlayout_room_config_setting).performClick();
		RoomConfigEditActivity page = (RoomConfigEditActivity) app.next(list);
		page.findViewById(R.id.rlayout_right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		app.idle(100);
		List<RoomConfig> left = DataBaseManager.getDataBaseManager().getRoomConfigs();
		assertEquals(1, left.size());
		assertEquals("2002", left.get(0).getRemote_id());
		// After the deletion, the one room left is still the application's active room.
		assertEquals(left.get(0).getId(), IControlApplication.getApplication().getRoomConfig().getId());
	}

	/** Watch sends the room's digit keys of the programme's channel number (digital key first), and keeps a watch record. */
	@Test
	public void watchSendsTheChannelNumberThroughTheRoomRemote() throws Exception {
		TvForenoticeGridActivity tv = tvPage(app);
		RoomConfigMainActivity list = done(app, configureRoom(app, tv));
		((android.widget.CheckBox) list.findViewById(R.id.checkbox_epg_setting)).performClick();
		list.onBackPressed();
		waitFor(() -> !tv.progressDialog.isShowing());

		// Clearing the log means only frames sent by the watch tap are counted.
		sendLog();
		TvForenotice show = tv.forenotices.get(0);
		click(tv.gridView, 0);
		app.idle(100);
		// The switch button of the first grid item is the watch action for the programme stored at
		// forenotices index 0.
		tv.gridView.getChildAt(0).findViewById(R.id.imgbtn_fore_switch).performClick();
		Remote remote = IControlApplication.getApplication().getRoomRemote();
		// The number comes from the room's channel number map for the programme's channel. For
		// example, 13 expects the digital key, then 1, then 3, which makes number.length() + 1 = 3
		// frames.
		String number = String.valueOf(IControlApplication.getApplication().getRoomConfig().obtainChannelNumMap().get(show.getChannel_id()).getNum());
		assertEquals(expected(remote, number), frames(number.length() + 1));
		// The record can appear after the frames, so the test waits for it first and then requires
		// exactly one.
		waitFor(() -> watchRecords(show.getChannel_id()) > 0);
		assertEquals(1, watchRecords(show.getChannel_id()));
	}

	/** Without a room, watch asks for one: the room setting page opens. */
	@Test
	public void watchWithoutARoomOpensTheRoomSetting() {
		TvForenoticeGridActivity tv = tvPage(app);
		// The settings page is opened from the side menu and closed again without adding a room,
		// so there is no active room.
		menu(app, tv, "Settings");
		RoomConfigMainActivity list = (RoomConfigMainActivity) app.next(tv);
		((android.widget.CheckBox) list.findViewById(R.id.checkbox_epg_setting)).performClick();
		list.onBackPressed();
		app.idle(100);

		click(tv.gridView, 0);
		app.idle(100);
		tv.gridView.getChildAt(0).findViewById(R.id.imgbtn_fore_switch).performClick();
		// Watch with no room shows this toast and starts the room setting page, read from the
		// started intent rather than from a page shown.
		assertEquals("No TV guide setting yet. Please set one up first", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(tv).getNextStartedActivity();
		assertEquals(RoomConfigEditActivity.class.getName(), started.getComponent().getClassName());
	}

	/** A number typed on the channel number page is tested digit by digit, a zero included. */
	@Test
	public void typedChannelNumberIsSentDigitByDigit() throws Exception {
		RoomlConfigChannelNumActivity nums = configureRoom(app, tvPage(app));
		View row = channelRows(nums).get(0);
		EditText number = (EditText) row.findViewById(R.id.edittxt_room_config_channel_num_item_channel_num);
		number.setText("105");
		// Calling the focus listener with false stands for leaving the field, which is how the
		// typed number gets taken by the row.
		number.getOnFocusChangeListener().onFocusChange(number, false);

		sendLog();
		row.findViewById(R.id.imgbtn_room_config_channel_num_item_channel_info_and_num_test).performClick();
		String name = ((TextView) row.findViewById(R.id.txtview_room_config_channel_num_item_channel_name)).getText().toString();
		assertEquals("Testing channel " + name + " -> 105", ShadowToast.getTextOfLatestToast());
		// The expected frames for 105 are four: digital, 1, 0 and 5. The zero must be sent as its
		// own key.
		assertEquals(expected(nums.remote, "105"), frames(4));
	}

	/** A number field being typed in keeps its focus when a scroll brings in another row. */
	@Test
	public void numberFieldKeepsFocusWhileTheListScrolls() {
		RoomlConfigChannelNumActivity nums = configureRoom(app, tvPage(app));
		// Row 1 is focused and the list is scrolled by one row height. The first visible position
		// becomes 1 while the focused field stays on screen.
		View row = nums.channelListView.getChildAt(1);
		EditText number = (EditText) row.findViewById(R.id.edittxt_room_config_channel_num_item_channel_num);
		assertTrue(number.requestFocus());
		nums.channelListView.scrollListBy(row.getHeight());
		app.idle(100);
		assertEquals(1, nums.channelListView.getFirstVisiblePosition());
		assertTrue(number.isFocused());
	}

	/** A letter tapped on the channel number page moves the list; the letter bar lights the letter of the top row's group. */
	@Test
	public void theLetterBarLightsTheLetterOfTheTopRow() {
		RoomlConfigChannelNumActivity nums = configureRoom(app, tvPage(app));
		// Only the letter T is tapped. The list must scroll away from the top, as the next assert
		// requires.
		for (TextView letter : nums.letterViews) {
			if (letter.getText().toString().equals("T")) {
				letter.performClick();
			}
		}
		app.idle(300);
		android.widget.ListView list = nums.channelListView;
		assertTrue(list.getFirstVisiblePosition() > 0);
		String group = null;
		// The loop walks upward from the top row until it finds a row whose letter tag is visible.
		// That tag's text names the group the top row belongs to.
		for (int p = list.getFirstVisiblePosition(); group == null; p--) {
			TextView tag = (TextView) list.getAdapter().getView(p, null, list).findViewById(R.id.txtview_first_letter_tag);
			group = tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : null;
		}
		// A throwaway TextView styled with letterNavStyle_selected gives the text colour that a
		// lit letter has.
		TextView selected = new TextView(nums);
		selected.setTextAppearance(nums, R.style.letterNavStyle_selected);
		StringBuilder lit = new StringBuilder();
		for (TextView letter : nums.letterViews) {
			if (letter.getCurrentTextColor() == selected.getCurrentTextColor()) {
				lit.append(letter.getText());
			}
		}
		// Concatenating every lit letter must equal the group, so exactly one letter, the group's,
		// is lit.
		assertEquals(group, lit.toString());
	}

	/** On the TV page the volume keys send the room remote's; on another page they are the phone's again. */
	@Test
	public void volumeKeysOnTheTvPageSendTheRoomRemotesVolumeKeys() throws Exception {
		TvForenoticeGridActivity tv = tvPage(app);
		// A room is set up and the test goes back to the TV page so that the volume keys act on
		// the room remote.
		done(app, configureRoom(app, tv)).onBackPressed();
		app.idle(100);

		sendLog();
		// The TV page runs inside MainActivity's local activity manager, so key events go to its
		// parent.
		MainActivity main = (MainActivity) tv.getParent();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		app.idle(100);
		// frames(1) waits for the volume-up frame so that the two sends are logged in order before
		// volume down.
		frames(1);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		app.idle(100);
		Remote remote = IControlApplication.getApplication().getRoomRemote();
		assertEquals(Arrays.asList(frame(remote, KeyType.vol_up), frame(remote, KeyType.vol_down)), frames(2));

		// Tab 0 is another page. There dispatchKeyEvent returns false, which leaves volume up
		// unconsumed for the phone.
		click((android.widget.GridView) main.findViewById(R.id.gvTopBar), 0);
		app.idle(200);
		assertFalse("the phone's own volume", main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/** The room list's Add button: a new room's page on 广东/广州 and the operator at that place (2: type one in). */
	private RoomConfigEditActivity addRoom(RoomConfigMainActivity list, int operator) {
		list.findViewById(R.id.rlayout_right_btn).performClick();
		RoomConfigEditActivity edit = (RoomConfigEditActivity) app.next(list);
		chooseOperator(app, edit, operator);
		return edit;
	}

	/** Channel name to number, as the channel number page lists them. */
	private static Map<String, String> numbers(RoomlConfigChannelNumActivity nums) {
		// Name and number are read from the row views that channelRows builds from the adapter.
		Map<String, String> numbers = new LinkedHashMap<String, String>();
		for (View row : channelRows(nums)) {
			numbers.put(((TextView) row.findViewById(R.id.txtview_room_config_channel_num_item_channel_name)).getText().toString(),
					((EditText) row.findViewById(R.id.edittxt_room_config_channel_num_item_channel_num)).getText().toString());
		}
		// Only the six expected channels are copied across, in their fixed order. Any other
		// channel the page lists is left out.
		Map<String, String> ordered = new LinkedHashMap<String, String>();
		for (String channel : new String[] {"综合频道", "新闻频道", "电影频道", "体育频道", "少儿频道", "音乐频道"}) {
			if (numbers.containsKey(channel)) {
				ordered.put(channel, numbers.get(channel));
			}
		}
		return ordered;
	}

	/** The frames of the digital key, then one per digit of the number. */
	private static List<String> expected(Remote remote, String number) {
		List<String> frames = new java.util.ArrayList<String>();
		frames.add(frame(remote, KeyType.digital));
		for (char digit : number.toCharArray()) {
			// The digit character minus '0' gives its value. For example, '5' becomes 5, which
			// KeyType.getType maps to that digit's key type.
			frames.add(frame(remote, KeyType.getType(digit - '0')));
		}
		return frames;
	}

	private int watchRecords(int channelId) {
		// The app's tv.db is opened read-only and on its own. The cursor closes through
		// try-with-resources and the database in finally, even when the query fails.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.app().getDatabasePath("tv.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select count(*) from tb_watch_rec where channel_id = ?", new String[] {String.valueOf(channelId)})) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}
}
