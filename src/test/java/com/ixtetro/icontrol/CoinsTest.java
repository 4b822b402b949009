/*
 * Exercises the paid features of the overseas build end to end through the app's screens and the
 * server, using CloudSteps for accounts, log-in and coin balances. The @Before step changes the
 * package name AppSettings sees, so every test runs as that build. Balances are checked on the
 * server through coinsOf, and on screen only where the page's text is itself under test. Store
 * top-ups depend on IabHelper's test switch. The trial and share tests write a stored trial time
 * and hand an activity result to the app directly.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.SharedPreferencesUtil;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.ixtetro.icontrol.model.Remote;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The overseas pay build, where a remote that is not official (the shipped one:
 * its id is longer than 20) is paid for: the coin assets, topping up gold coins through the
 * store, trying and buying a paid remote, giving coins to a friend, earning a coin by sharing;
 * and the rules under them (no store: nothing credited; too few coins: no purchase; an ended
 * trial without a purchase: the remote goes).
 */
@RunWith(AppTestRunner.class)
public class CoinsTest {

	@Rule
	public AppRule app = new AppRule();

	private final CloudSteps steps = new CloudSteps(app);

	/**
	 * Runs before each test opens any screen, so AppSettings sees the pay build's package name
	 * from its first call.
	 */
	@Before
	public void overseaBuild() {
		CloudSteps.overseaBuild(app.app());
	}

	@Test
	public void assetsShowTheCoins() {
		MainActivity main = steps.main();
		// Three gold and two silver coins are credited before the page opens, so the loaded assets
		// show them as x3 and x2.
		steps.coins(steps.account("ann@example.org", "Ann", "secret1"), 3, 2);
		ActivityUser user = userPage(main);
		assertTrue(Screens.texts(user.getWindow().getDecorView()).contains("[Gold:][x3][Silver:][x2]"));
	}

	@Test
	public void topUpWithoutTheStoreCreditsNothing() {
		MainActivity main = steps.main();
		String ann = steps.account("ann@example.org", "Ann", "secret1");
		ActivityUser user = userPage(main);

		// With billing not switched on, the top-up ends in a notice giving the reason, and the
		// server balance stays at 0 gold.
		topUp(user);
		steps.until(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.equals("[Notice][" + app.app().getString(R.string.pay_google_why) + "][OK]"));
		assertEquals(0, steps.coinsOf(ann)[0]);
	}

	@Test
	public void topUpThroughTheStoreCreditsTheGoldCoins() {
		// Makes IabHelper report billing as available for this test, so the store purchase can
		// complete.
		IabHelper.setBillingAvailableForTest(true);
		MainActivity main = steps.main();
		String ann = steps.account("ann@example.org", "Ann", "secret1");
		ActivityUser user = userPage(main);

		// The chosen option reads 5, and both the toast and the server balance report those 5 gold
		// coins.
		assertEquals("5", topUp(user));
		steps.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.app().getString(R.string.pay_success_coins) + "5" + app.app().getString(R.string.pay_coin), ShadowToast.getTextOfLatestToast());
		assertEquals(5, steps.coinsOf(ann)[0]);
	}

	@Test
	public void buyingAPaidRemoteWithCoinsUnlocksIt() {
		MainActivity main = steps.main();
		// The remote is taken, and checked as needing payment, before logging in, so the final
		// check shows a real change.
		Remote remote = shownRemote(main);
		String ann = steps.account("ann@example.org", "Ann", "secret1");
		// Two gold coins against the price of 1 shown in the payment dialog, so the server keeps 1
		// after the purchase.
		steps.coins(ann, 2, 0);

		Dialog pay = buyAfterLogIn(main);
		assertTrue(Screens.texts(pay.getWindow().getDecorView()).contains("[" + app.app().getString(R.string.pay_gold_payment) + "][X 1]"));
		pay.findViewById(R.id.positiveButton).performClick();
		steps.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.app().getString(R.string.pay_successful), ShadowToast.getTextOfLatestToast());
		assertEquals(1, steps.coinsOf(ann)[0]);
		// Waits until AppSettings stops requiring payment for the remote, which can happen after
		// the toast.
		steps.until(() -> !AppSettings.getInstance().isNeedPay(remote));
	}

	@Test
	public void buyingWithTooFewCoinsOffersATopUpInstead() {
		MainActivity main = steps.main();
		Remote remote = shownRemote(main);
		// No coins are credited, so the purchase cannot go through and a top-up prompt appears
		// instead.
		steps.account("ann@example.org", "Ann", "secret1");

		Dialog prompt = buyAfterLogIn(main);
		assertTrue(Screens.texts(prompt.getWindow().getDecorView()).contains(app.app().getString(R.string.pay_charge_gold_coins_str)));
		// Waits for the list of bought remotes to be loaded before checking that the remote still
		// needs payment.
		steps.until(() -> AppSettings.getInstance().getBuyedRemoteIDs(null) != null);
		assertTrue(AppSettings.getInstance().isNeedPay(remote));
		// Accepting the prompt opens the gold coin shop, which must be the latest dialog and still
		// showing.
		Dialog topUp = steps.dialogAfter(() -> prompt.findViewById(R.id.positiveButton).performClick());
		assertTrue(Screens.texts(topUp.getWindow().getDecorView()).contains("[Buy gold coins]"));
		assertEquals(topUp, ShadowDialog.getLatestDialog());
		assertTrue(topUp.isShowing());
	}

	@Test
	public void anEndedTrialWithoutAPurchaseRemovesTheRemote() {
		// Only the welcome screen is launched, so a trial record for the first scene's first
		// remote exists before the main screen checks trials.
		Activity welcome = app.launch();
		String id = DataBaseManager.getDataBaseManager().loadScenes().get(0).getRemotes().get(0).getId();
		AppSettings.getInstance().addRemoteTrialRec(id);
		Activity guide = app.next(welcome);
		guide.findViewById(R.id.imgview_navigation_three_go_using).performClick();
		MainActivity main = (MainActivity) app.next(guide);
		// the start's notice may show over it
		Dialog trial = Screens.dialogWith(R.id.trial_time);
		// The trial dialog's negative button continues the trial, so the remote stays.
		assertEquals(app.app().getString(R.string.pay_continue_to_try), ((TextView) trial.findViewById(R.id.negativeButton)).getText().toString());
		trial.findViewById(R.id.negativeButton).performClick();
		assertTrue(remoteIds().contains(id));

		// Moves the trial's recorded start 25 hours back (25 × 3600 × 1000 ms), more than a day
		// before now.
		long dayAndHourAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
		SharedPreferencesUtil.getSharedPreferencesUtil().getRemoteTrialSharedPreferences().edit().putLong(id, dayAndHourAgo).commit();
		// Leaving for More and coming back to tab 0 makes the remote page check the trial again,
		// and the ended notice is the dialog that follows.
		steps.tab(main, MainActivity.aboutPageId);
		Dialog ended = steps.dialogAfter(() -> steps.tab(main, 0));
		assertTrue(Screens.texts(ended.getWindow().getDecorView()).contains("[" + app.app().getString(R.string.pay_trial_end) + "]"));
		// Declining the purchase in that notice removes the remote from the first scene.
		ended.findViewById(R.id.negativeButton).performClick();
		app.idle(app.idleMs);
		assertFalse(remoteIds().contains(id));
	}

	@Test
	public void coinsGoToAFriend() {
		MainActivity main = steps.main();
		String ann = steps.account("ann@example.org", "Ann", "secret1");
		// The giver starts with 3 gold; two taps on increase set 2 to give, so the receiver ends
		// with 2 and the giver with 1.
		steps.coins(ann, 3, 0);
		String bob = steps.account("bob@example.org", "Bob", "secret2");
		ActivityUser user = userPage(main);

		user.findViewById(R.id.btn_user_assets_share).performClick();
		Dialog give = ShadowDialog.getLatestDialog();
		((TextView) give.findViewById(R.id.edittxt_share_coins_email)).setText("bob@example.org");
		give.findViewById(R.id.updown_editor_share_gold_coins).findViewById(R.id.btn_up_down_edittext_increase).performClick();
		give.findViewById(R.id.updown_editor_share_gold_coins).findViewById(R.id.btn_up_down_edittext_increase).performClick();
		give.findViewById(R.id.positiveButton).performClick();
		steps.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.app().getString(R.string.user_share_coins_result_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(2, steps.coinsOf(bob)[0]);
		assertEquals(1, steps.coinsOf(ann)[0]);
	}

	@Test
	public void sharingTheScreenEarnsASilverCoin() {
		MainActivity main = steps.main();
		String ann = steps.account("ann@example.org", "Ann", "secret1");
		steps.logIn(main, "ann@example.org", "secret1");
		// Tab 0 is the remote page, which holds the share button.
		RemoteActivity page = (RemoteActivity) steps.tab(main, 0);

		page.findViewById(R.id.rlayout_share_btn).performClick();
		// The chooser is started from the main activity, the group that hosts the tab page.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		chooserResult(main, page);
		// The silver balance reaches 1 only once the chooser's result has been delivered.
		steps.until(() -> steps.coinsOf(ann)[1] == 1);
	}

	/** The chooser's result (request 9081) as the system hands it to the group for its child page. */
	private static void chooserResult(MainActivity main, Activity page) {
		// dispatchActivityResult is not public, so it is called by reflection with the page's
		// embedded id, RESULT_OK, no data, a null caller and the reason string; ComponentCaller is
		// loaded by name, and if it is missing the test fails.
		try {
			ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchActivityResult",
					ClassParameter.from(String.class, ReflectionHelpers.getField(page, "mEmbeddedID")), ClassParameter.from(int.class, 9081),
					ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null),
					ClassParameter.from(Class.forName("android.app.ComponentCaller"), null), ClassParameter.from(String.class, "share"));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The remote the remote page shows: paid for in this build. */
	private Remote shownRemote(MainActivity main) {
		// After firstRunMain the current tab activity is the remote page, whose layout returns the
		// remote it shows.
		Remote remote = ((RemoteActivity) main.getLocalActivityManager().getCurrentActivity()).remoteLayout.getLayoutedRemote();
		assertTrue(AppSettings.getInstance().isNeedPay(remote));
		return remote;
	}

	/** "Buy" in the trial dialog while logged out, then logging in as Ann: the dialog that follows. */
	private Dialog buyAfterLogIn(MainActivity main) {
		// The trial dialog's positive button is the buy choice, which opens the login page while
		// logged out.
		Screens.dialogWith(R.id.trial_time).findViewById(R.id.positiveButton).performClick();
		TiQiaLoginActivity login = (TiQiaLoginActivity) app.next(main);
		Dialog done = steps.submitLogin(login, "ann@example.org", "secret1");
		// Confirming the login's success dialog brings up the dialog that follows the purchase
		// attempt, which is returned after reaping.
		Dialog next = steps.dialogAfter(() -> done.findViewById(R.id.positiveButton).performClick());
		app.reap();
		return next;
	}

	/** Ann's page (logged in from More) with her coins loaded. */
	private ActivityUser userPage(MainActivity main) {
		ActivityUser user = steps.annsPage(main);
		// Waits for userAssets to load, then idles so the views show the values.
		steps.until(() -> user.userAssets != null);
		app.idle(100);
		return user;
	}

	/** "Top up", then the option for 5 gold coins (store item 2): its label. */
	private String topUp(ActivityUser user) {
		// The top-up button opens an options dialog, and the pay_three view is the option picked.
		Dialog options = steps.dialogAfter(() -> user.findViewById(R.id.btn_user_assets_charge).performClick());
		TextView option = (TextView) options.findViewById(R.id.pay_three);
		option.performClick();
		return option.getText().toString();
	}

	private List<String> remoteIds() {
		// Read from the database on each call, so it reflects removals made since.
		List<String> ids = new ArrayList<String>();
		for (Remote r : DataBaseManager.getDataBaseManager().loadScenes().get(0).getRemotes()) {
			ids.add(r.getId());
		}
		return ids;
	}
}
