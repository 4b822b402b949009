package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.GridView;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.net.UserService;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.R;

/**
 * Steps the account, sync and coins tests share: reaching the main screen and its More page,
 * logging in there, accounts and coins made with the app's own clients, and waiting for the
 * app's threads.
 */
final class CloudSteps {

	private final AppRule app;

	CloudSteps(AppRule app) {
		this.app = app;
	}

	/**
	 * The overseas pay build: AppSettings tells the builds apart by the package name of the
	 * application context, so that name is the pay build's when AppSettings asks (every other
	 * caller keeps the installed package, whose components the manifest names).
	 */
	static void overseaBuild(Application application) {
		Context base = application.getBaseContext();
		ReflectionHelpers.setField(ContextWrapper.class, application, "mBase", new ContextWrapper(base) {
			@Override
			public String getPackageName() {
				String caller = new Throwable().getStackTrace()[1].getClassName();
				return caller.equals("com.elnotra.util.AppSettings") ? "com.zaza.remote.pay" : super.getPackageName();
			}
		});
	}

	/** A first run from the launcher through the guide's start button to the main screen. */
	MainActivity main() {
		return new Screens(app).firstRunMain();
	}

	/** The page behind the main screen's tab at position. */
	Activity tab(MainActivity main, int position) {
		GridView grid = (GridView) main.findViewById(R.id.gvTopBar);
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		app.idle(app.idleMs);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The More page's account row clicked: the activity it opens. */
	Activity accountRow(MainActivity main) {
		MoreActivity more = (MoreActivity) tab(main, MainActivity.aboutPageId);
		more.findViewById(R.id.linearlayout_more_my_account).performClick();
		return app.next(main);
	}

	/** Types the e-mail and password, taps "log in": the result dialog. */
	Dialog submitLogin(TiQiaLoginActivity login, String email, String password) {
		((TextView) login.findViewById(R.id.editText_tiqia_login_email)).setText(email);
		((TextView) login.findViewById(R.id.editText_tiqia_login_password)).setText(password);
		return dialogAfter(() -> login.findViewById(R.id.btn_tiqia_login).performClick());
	}

	/** Logs in from the More page and confirms the success dialog. */
	void logIn(MainActivity main, String email, String password) {
		Dialog done = submitLogin((TiQiaLoginActivity) accountRow(main), email, password);
		done.findViewById(R.id.positiveButton).performClick();
		app.reap();
	}

	/** Logged in as ann@example.org (secret1) from More, the account row: her page. */
	ActivityUser annsPage(MainActivity main) {
		logIn(main, "ann@example.org", "secret1");
		return (ActivityUser) accountRow(main);
	}

	/** An account on the server, registered with the app's client (female, born 1990-05-03): its id. */
	String account(String email, String nick, String password) {
		Object[] done = new Object[2];
		UserService.getInstance(app.app()).register(email, nick, password, new GregorianCalendar(1990, 4, 3).getTime(), Gender.Female,
				(code, user) -> {
					done[1] = user;
					done[0] = code;
				});
		until(() -> done[0] != null);
		assertEquals(10000, done[0]);
		return ((User) done[1]).getId();
	}

	/** Coins put on the user's account as a purchase or reward does (pay/buy_or_earn_coins). */
	void coins(String userId, int gold, int silver) {
		int[] code = { 0 };
		PayService.getInstance(app.app()).buyOrEarnCoins(userId, gold, silver, result -> code[0] = result);
		until(() -> code[0] != 0);
		assertEquals(10000, code[0]);
	}

	/** The user's coins as the server keeps them: {gold, silver}. */
	int[] coinsOf(String userId) {
		UserCoinsInfo[] info = { null };
		PayService.getInstance(app.app()).getUserAssets(userId, (code, coins) -> info[0] = coins);
		until(() -> info[0] != null);
		return new int[] { info[0].getGold_coins(), info[0].getSilver_coins() };
	}

	/**
	 * Runs the action and waits for the dialog it (or the app's threads after it) shows, then
	 * lets the messages queued with it run, as they do before a user's next touch.
	 */
	Dialog dialogAfter(Runnable action) {
		Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != before && d.isShowing() && d.findViewById(R.id.waiting_progress) == null;
		});
		app.idle(100);
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the main looper until the condition holds (the app's threads run meanwhile). */
	void until(BooleanSupplier condition) {
		for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
			assertTrue("timed out", waited < 10000);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			app.idle(20);
		}
	}
}
