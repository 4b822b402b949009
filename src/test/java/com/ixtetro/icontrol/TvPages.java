package com.ixtetro.icontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.elnotra.tv.program.BroadsideMenu;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.IrLog;
import com.sorce.remotel.R;

/**
 * The TV tests' way through the app: the TV tab of the main screen after a first run, the side
 * menu, the room setting pages, and what the screens and the IR emitter stand-in show.
 */
public final class TvPages {

	private TvPages() {
	}

	/** A first run through the guide to the main screen, then a tap on the TV tab; its page once the grid is filled. */
	public static TvForenoticeGridActivity tvPage(AppRule app) {
		final TvForenoticeGridActivity tv = openTvPage(app);
		waitFor(() -> tv.gridView.getAdapter() != null);
		return tv;
	}

	/** A first run through the guide to the main screen, then a tap on the TV tab; its page. */
	public static TvForenoticeGridActivity openTvPage(AppRule app) {
		MainActivity main = new Screens(app).firstRunMain();
		click((GridView) main.findViewById(R.id.gvTopBar), MainActivity.tvPageId);
		app.idle(200);
		return (TvForenoticeGridActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the side menu's item of that label and waits for the grid to show what it loaded. */
	public static void menu(AppRule app, TvForenoticeGridActivity tv, String label) {
		List<String> labels = new ArrayList<String>();
		for (BroadsideMenu item : BroadsideMenu.getMenus()) {
			labels.add(item.toString());
		}
		ListView menu = (ListView) tv.findViewById(R.id.listview_tvshow_property_select);
		click(menu, labels.indexOf(label));
		app.idle(100);
		waitFor(() -> !tv.progressDialog.isShowing());
		app.idle(100);
	}

	/** A tap on the item at position of a list or grid (laid out or not). */
	public static void click(AdapterView<?> list, int position) {
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
	}

	/** Picks the spinner's item and runs its listener, as a choice in its drop-down does. */
	public static void choose(AppRule app, Spinner spinner, int position) {
		spinner.setSelection(position);
		app.idle(100);
	}

	/** Runs the main looper until the condition holds, waiting up to 10 s of real time for the app's threads. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The texts a view shows, visible ones only, in layout order. */
	public static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		collect(v, texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	/**
	 * The TV page's settings button on a first run, then a room in 广东/广州 with the operator
	 * 蓝海数字电视 (channel numbers 11 to 16) and its recommended set-top box remote 2002. Returns
	 * the channel number page.
	 */
	public static RoomlConfigChannelNumActivity configureRoom(AppRule app, TvForenoticeGridActivity tv) {
		tv.findViewById(R.id.rlayout_right_btn).performClick();
		RoomConfigEditActivity edit = (RoomConfigEditActivity) app.next(tv);
		chooseOperator(app, edit, 1);
		return next(app, edit, "2002");
	}

	/** On the room page: 广东, 广州, then the operator at that place in the list. */
	public static void chooseOperator(AppRule app, final RoomConfigEditActivity edit, int operator) {
		waitFor(() -> edit.remoteSpinner.getAdapter() != null);
		choose(app, edit.provinceSpinner, 1);
		waitFor(() -> edit.citySpinner.getCount() == 2);
		choose(app, edit.citySpinner, 0);
		waitFor(() -> edit.providerSpinner.getCount() == 3);
		settle(app, edit);
		choose(app, edit.providerSpinner, operator);
	}

	/** Lets the recommended-remote loads in flight finish (each choice starts one). */
	private static void settle(AppRule app, final RoomConfigEditActivity edit) {
		for (int i = 0; i < 2; i++) {
			waitFor(() -> edit.loadingDialog == null || !edit.loadingDialog.isShowing());
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			app.idle(100);
		}
	}

	/** Picks the remote once offered, then Next: the channel number page once it is built. */
	public static RoomlConfigChannelNumActivity next(AppRule app, final RoomConfigEditActivity edit, final String remoteId) {
		waitFor(() -> remotePosition(edit, remoteId) >= 0);
		choose(app, edit.remoteSpinner, remotePosition(edit, remoteId));
		edit.findViewById(R.id.btn_channel_config_next_step).performClick();
		final RoomlConfigChannelNumActivity nums = (RoomlConfigChannelNumActivity) app.next(edit);
		waitFor(() -> nums.channelListView != null);
		return nums;
	}

	private static int remotePosition(RoomConfigEditActivity edit, String remoteId) {
		for (int i = 0; edit.remoteSpinner.getAdapter() != null && i < edit.remoteSpinner.getCount(); i++) {
			if (remoteId.equals(((CityProviderRemote) edit.remoteSpinner.getItemAtPosition(i)).getRemote_id())) {
				return i;
			}
		}
		return -1;
	}

	/** Done on the channel number page: the room list it opens. */
	public static RoomConfigMainActivity done(AppRule app, RoomlConfigChannelNumActivity nums) {
		nums.okButton.performClick();
		return (RoomConfigMainActivity) app.next(nums);
	}

	/** The rows of the channel number page, as its list shows them: channel name and number. */
	public static List<View> channelRows(RoomlConfigChannelNumActivity nums) {
		List<View> rows = new ArrayList<View>();
		ListAdapter adapter = nums.channelListView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, nums.channelListView);
			if (row.findViewById(R.id.rlayout_channel_item).getVisibility() == View.VISIBLE) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The IR emitter stand-in's send log, emptied. */
	public static void sendLog() throws IOException {
		IrLog.clear();
	}

	/** The hex frames sent since sendLog(), waiting until count of them have been sent (up to 5 s). */
	public static List<String> frames(int count) throws IOException {
		for (int i = 0; i < 100 && IrLog.lines().size() < count; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		List<String> frames = new ArrayList<String>();
		for (String line : IrLog.lines()) {
			frames.add(line.substring(line.lastIndexOf(' ') + 1));
		}
		return frames;
	}

	/** The hex frame the remote's key of that type sends. */
	public static String frame(Remote remote, KeyType type) {
		for (RemoteKey key : remote.getKeys()) {
			if (key.getKeyType() == type) {
				StringBuilder hex = new StringBuilder();
				for (byte b : key.getInfrareds().get(0).getInfraredValues()) {
					hex.append(String.format("%02X", b));
				}
				return hex.toString();
			}
		}
		throw new IllegalArgumentException(type + " not on " + remote.getId());
	}
}
