package com.ixtetro.icontrol;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import com.elnotra.util.SharedPreferencesUtil;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.R;

/**
 * What the tests of the remote page and the scene screen do as a user: reach the remote page,
 * find the dialog that shows, press its buttons, wait for the app's threads; and read the data.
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
}
