package com.ixtetro.icontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.SharedPreferencesUtil;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Scene;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.R;

/**
 * What the tests do as a user: reach the remote page or a first run's main screen and its pages,
 * the screens that add a remote, find the dialog that shows, press its buttons, tap a list row,
 * pick a device, wait for the app's threads; and read the data.
 */
class Screens {

	/** The shipped scene and its remotes. */
	static final String SCENE = "810f1f39e222581b988ef3339fff7e71";
	static final String FIRST = "80f1792eaea15e959d7894892b8c73e9";
	static final String SECOND = "9b5aa6e47ac45703bc03bcb481d6d072";

	private final AppRule app;

	Screens(AppRule app) {
		this.app = app;
	}

	/** The remote page of a later run (the first run went through the guide). */
	RemoteActivity remotePage() {
		return remotePage(1);
	}

	/** The remote page of the run after runs earlier ones. */
	RemoteActivity remotePage(int runs) {
		app.next(app.launch());
		app.exitApp();
		SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putInt("variables_app_run_times", runs).commit();
		app.newProcess();
		MainActivity main = (MainActivity) app.next(app.launch());
		return (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** A first run: the splash, the guide, its start button, then the main screen. */
	MainActivity firstRunMain() {
		Activity guide = app.next(app.launch());
		guide.findViewById(R.id.imgview_navigation_three_go_using).performClick();
		return (MainActivity) app.next(guide);
	}

	/** Taps the tab at position in the main screen's tab grid; returns the page then shown. */
	Activity tab(MainActivity main, int position) {
		GridView grid = (GridView) main.findViewById(R.id.gvTopBar);
		grid.performItemClick(grid.getChildAt(position), position, position);
		app.idle(500);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	MoreActivity more(MainActivity main) {
		return (MoreActivity) tab(main, MainActivity.aboutPageId);
	}

	/**
	 * Once the device probe of the start has found its device: More's device row, the list
	 * dialog, the named row tapped, OK.
	 */
	void pickDevice(Activity more, String name) {
		waitFor(() -> DeviceManager.getDeviceManager().isDevConnected());
		more.findViewById(R.id.linearlayout_more_app_set_device).performClick();
		Dialog dialog = dialogWith(R.id.alertdialo_listview);
		ListView list = (ListView) dialog.findViewById(R.id.alertdialo_listview);
		int position = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				position = i;
			}
		}
		assertTrue(name + " is offered", position >= 0);
		shadowOf(list).performItemClick(position);
		positive(dialog);
	}

	/** The new scene's screen filled in (the first icon, the name), Add, then OK. */
	void addScene(AddSceneActivity add, String name) {
		ListView icons = (ListView) add.findViewById(R.id.sceneImg_ListView);
		icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
		add.sceneNameEdit.setText(name);
		add.findViewById(R.id.add_bttn).performClick();
		positive(dialogWith(R.id.ImgView_newsceneImg));
	}

	/** Every visible text under v, in order, each in brackets. */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append('[').append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Whether a showing dialog's message has the text. */
	static boolean says(String text) {
		try {
			dialogSaying(text);
			return true;
		} catch (AssertionError e) {
			return false;
		}
	}

	/** A field of an object of the replacement server, which keeps what the app sent it. */
	static Object stored(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(name, e);
		}
	}

	/** The showing dialog that has the view, the newest first (the start's notices may show too). */
	static Dialog dialogWith(int viewId) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
				return shown.get(i);
			}
		}
		throw new AssertionError("no dialog shows " + viewId);
	}

	/** The newest showing dialog whose message has the text. */
	static Dialog dialogSaying(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			String message = message(shown.get(i));
			if (shown.get(i).isShowing() && message != null && message.contains(text)) {
				return shown.get(i);
			}
		}
		throw new AssertionError("no dialog says " + text);
	}

	/** Presses the dialog's OK button. */
	void positive(Dialog d) {
		d.findViewById(R.id.positiveButton).performClick();
		app.idle(100);
	}

	/** The first text of the dialog's content. */
	static String message(Dialog d) {
		View content = d.findViewById(R.id.content);
		TextView tv = content == null ? null : firstText(content);
		return tv == null ? null : tv.getText().toString();
	}

	private static TextView firstText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = firstText(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Runs the main looper while the app's threads work, up to 5 s. */
	void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			app.idle(50);
		}
	}

	/** The first column of the first row the query gives on the app's database. */
	String query(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.app().getDatabasePath("tailfun_data").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/** A first run up to the guide, without the random automatic update check (one a process); the scene shown. */
	static Scene firstRun(AppRule app) {
		IControlBaseActivity.updateChecked = true;
		app.next(app.launch());
		return RemoteStateManager.getRemoteStateManager().getDisplayedScene();
	}

	/** The machine type screen that adds a remote to the scene. */
	static Activity addRemote(AppRule app, Scene scene) {
		Intent intent = new Intent(app.app(), MachineTypeSelectActivity.class);
		intent.putExtra("intent_params_scene_id", scene.getId());
		return app.start(intent);
	}

	/** The matching screen for a brand's air conditioners, as the brand list opens it. */
	static Activity matchAirConditioners(AppRule app, Scene scene, String brandNumber) {
		Intent intent = new Intent(app.app(), AutoMatchRemoteActivity.class);
		intent.putExtra("intent_params_machine_type", MachineType.air_conditioner.value());
		intent.putExtra("intent_params_scene_id", scene.getId());
		intent.putExtra("intent_params_brand_json", JSON.toJSONString(DataBaseManager.getDataBaseManager().getBrand(brandNumber)));
		return app.start(intent);
	}

	/** The dialog shown last that is still showing and offers the button (visible), else null. */
	static Dialog dialogOffering(int button) {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			View v = all.get(i).findViewById(button);
			if (all.get(i).isShowing() && v != null && v.getVisibility() == View.VISIBLE) {
				return all.get(i);
			}
		}
		return null;
	}

	/** Presses the button (R.id.positiveButton, R.id.negativeButton) of the dialog showing. */
	static void press(int button) {
		dialogOffering(button).findViewById(button).performClick();
	}

	/** Taps the row as a finger does, with the row's own view. */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The first row whose item passes the test, else -1. */
	static int row(Adapter adapter, Predicate<Object> test) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (test.test(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}
}
