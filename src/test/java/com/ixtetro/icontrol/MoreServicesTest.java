/*
 * Drives the More page under Robolectric through the AppRule app and a Screens helper built on it.
 * Each test opens the main screen on a first run, moves to the More page and clicks a row. It then
 * waits, polls or idles until the asynchronous answer appears as a dialog, toast, started intent
 * or record stored on the stub server. Several tests restart with exitApp, newProcess and launch
 * to check what lasts across starts, and one rewrites the app's SQLite database between starts.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.elnotra.util.AppUpgradeHelper;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.net.UserService;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * On the More page: the app update, the system notice, the promotion link, the help
 * and download pages, and feedback to the server.
 */
@RunWith(AppTestRunner.class)
public class MoreServicesTest {

	/**
	 * JUnit builds a fresh AppRule for each test, and screens below is created from this same
	 * instance, so both share one app and one stub server.
	 */
	@Rule
	public AppRule app = new AppRule();

	private final Screens screens = new Screens(app);

	/**
	 * Set inside the waitFor lambda, because a lambda cannot assign a local variable; waitForStart
	 * reads it back once the condition holds.
	 */
	private Intent started;

	private Intent waitForStart(Activity from) {
		// Cleared first so the result can only come from this call's polling.
		started = null;
		// Each poll pops the next started-activity intent, and polling stops at the first non-null
		// one, which is kept in started.
		screens.waitFor(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
		return started;
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws IOException {
		Activity more = screens.more(screens.firstRunMain());
		more.findViewById(R.id.linearlayout_more_app_check_update).performClick();
		// The update offer is found by the newer version string it shows, 1.1.
		screens.waitFor(() -> Screens.says("1.1"));
		screens.positive(Screens.dialogSaying("1.1"));

		// Confirming starts the download, and the installer intent comes only after it finishes,
		// so it is polled for rather than read at once.
		Intent install = waitForStart(more);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file named by the intent's data path must match the stub server's APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/app/icontrol.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void downloadWhoseServerIsGoneSaysTheConnectionFailed() {
		Activity more = screens.more(screens.firstRunMain());
		more.findViewById(R.id.linearlayout_more_app_check_update).performClick();
		screens.waitFor(() -> Screens.says("1.1"));
		// The server is stopped after the offer arrives but before confirming, so only the
		// download meets the missing server.
		app.server().stop();
		screens.positive(Screens.dialogSaying("1.1"));
		screens.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(more.getString(R.string.SckDisplayActivity_net_connect_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noUpdateOfferWhenTheServerVersionIsNotNewer() {
		Activity more = screens.more(screens.firstRunMain());
		// Raising the installed versionCode to 2 means the server's version is no longer newer;
		// the check is then called directly with true.
		shadowOf(app.app().getPackageManager()).getInternalMutablePackageInfo(app.app().getPackageName()).versionCode = 2;
		// Comparing the shown-dialog count before and after proves the direct check opened no
		// dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		AppUpgradeHelper.getUploadHelper().getNewestVersionInfo(true);
		screens.waitFor(() -> !AppUpgradeHelper.getUploadHelper().isUpdatting());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		more.findViewById(R.id.linearlayout_more_app_check_update).performClick();
		// A manual check reports the current version, v1.0, followed by the no-new-version text.
		String newest = "v1.0" + more.getString(R.string.SckDisplayActivity_update_no_new_version_part_two);
		screens.waitFor(() -> Screens.says(newest));
		assertTrue(Screens.says(newest));
	}

	@Test
	public void updateCheckWithoutNetworkSaysSo() {
		Activity more = screens.more(screens.firstRunMain());
		// A null active network makes the device look offline before the row is clicked.
		shadowOf((ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		more.findViewById(R.id.linearlayout_more_app_check_update).performClick();
		String noNet = more.getString(R.string.webservice_result_no_net);
		screens.waitFor(() -> Screens.says(noNet));
		assertTrue(Screens.says(noNet));
	}

	@Test
	public void newestNoticeShowsUntilTheUserTurnsItOff() throws InterruptedException {
		MainActivity main = screens.firstRunMain();
		screens.waitFor(() -> notice() != null);
		Dialog first = notice();
		assertTrue(Screens.texts(first.getWindow().getDecorView()).contains("TV guide is live"));
		// The don't-show-again box is ticked before dismissing, which should keep the notice away
		// at the next start.
		first.findViewById(R.id.checkbox_sys_notice_not_show_again).performClick();
		first.dismiss();

		// exitApp followed by newProcess gives a cold start, so only persisted state carries over.
		app.exitApp();
		app.newProcess();
		main = (MainActivity) app.next(app.launch());
		// A real sleep plus idling lets the notice load run before asserting that nothing popped
		// up.
		Thread.sleep(1000);
		app.idle(500);
		assertEquals(null, notice());

		// From the More page the notice can still be opened by hand.
		screens.more(main).findViewById(R.id.linearlayout_more_sys_notice).performClick();
		app.idle(100);
		assertTrue(Screens.texts(notice().getWindow().getDecorView()).contains("TV guide is live"));

		// once it has ended it is not forced on its last day either
		notice().dismiss();
		app.exitApp();
		app.newProcess();
		// The database is opened only while the app is down; every notice's end_time is moved into
		// the past.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.app().getDatabasePath("tailfun_data").getPath(), null, 0);
		db.execSQL("update tb_sys_notice set end_time = '2000-01-01 00:00:00'");
		db.close();
		app.next(app.launch());
		Thread.sleep(1000);
		app.idle(500);
		assertEquals(null, notice());
	}

	/** The notice dialog showing, or null. */
	private static Dialog notice() {
		try {
			// dialogWith reports absence by throwing AssertionError, which becomes null here so
			// callers can poll for the dialog or assert it is null.
			return Screens.dialogWith(R.id.checkbox_sys_notice_not_show_again);
		} catch (AssertionError e) {
			return null;
		}
	}

	@Test
	public void promotionRowOpensItsLinkInTheBrowser() {
		MainActivity main = screens.firstRunMain();
		// The promotion notice loads in the background; the More page is built only after it
		// exists, so the row can be expected visible.
		screens.waitFor(() -> IControlApplication.getApplication().loadIxtetroNotice() != null);
		Activity more = screens.more(main);
		View row = more.findViewById(R.id.linearlayout_more_ixtetro_notice);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("Try the TV guide", ((TextView) row.findViewById(R.id.txtview_more_ixtetro_notice)).getText().toString());
		row.performClick();
		// Read straight after the click with no wait, so the browser intent must be started
		// synchronously.
		Intent browse = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://apps.example/tvguide", browse.getDataString());
	}

	@Test
	public void helpAndDownloadPagesGoBackToTheMorePage() {
		MainActivity main = screens.firstRunMain();
		Activity more = screens.more(main);
		more.findViewById(R.id.linearlayout_more_help_doc).performClick();
		Activity help = app.next(more);
		assertTrue(help instanceof MoreSubIntroductionActivity);
		// Back finishes the help page; after idling, the main screen's LocalActivityManager must
		// show the More page again.
		help.onBackPressed();
		assertTrue(help.isFinishing());
		app.idle(100);
		Activity shown = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(shown instanceof MoreActivity);

		// The download row is clicked on the instance now shown, not on the earlier more
		// reference.
		shown.findViewById(R.id.linearlayout_more_app_download).performClick();
		Activity download = app.next(shown);
		assertTrue(download instanceof MoreSubLoadActivity);
		assertTrue(Screens.texts(download.getWindow().getDecorView()).contains("Remotes you upload"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackAsksForALoginAndReachesTheServer() {
		// A one-element array lets the callback lambda record the result code.
		int[] registered = {0};
		UserService.getInstance(app.app()).register("ann@example.org", "Ann", "secret12", new Date(0), Gender.Female,
				(code, user) -> registered[0] = code);
		Activity more = screens.more(screens.firstRunMain());
		// The test goes on only after the register callback reports code 10000.
		screens.waitFor(() -> registered[0] == 10000);

		// Feedback without a session leads to the login screen first.
		more.findViewById(R.id.linearlayout_more_suggestion).performClick();
		TiQiaLoginActivity login = (TiQiaLoginActivity) app.next(more);
		((EditText) login.findViewById(R.id.editText_tiqia_login_email)).setText("ann@example.org");
		((EditText) login.findViewById(R.id.editText_tiqia_login_password)).setText("secret12");
		login.findViewById(R.id.btn_tiqia_login).performClick();
		String loggedIn = login.getString(R.string.TiQiaLoginActivity_notice_login_success);
		screens.waitFor(() -> Screens.says(loggedIn));
		screens.positive(Screens.dialogSaying(loggedIn));

		TiQiaCloudSuggestActivity suggest = (TiQiaCloudSuggestActivity) app.next(login);
		suggest.titleEdit.setText("Lag");
		suggest.detailsEdit.setText("The power key needs two presses.");
		// The first submit, titled Lag, must be refused at once with the title-check toast; the
		// title is then changed and sent again.
		suggest.findViewById(R.id.btn_tiqia_cloud_suggest).performClick();
		assertEquals(suggest.getString(R.string.TiQiaCloudSuggestActivity_suggest_check_tittle),
				ShadowToast.getTextOfLatestToast());
		suggest.titleEdit.setText("Remote lag");
		suggest.findViewById(R.id.btn_tiqia_cloud_suggest).performClick();
		String success = suggest.getString(R.string.TiQiaCloudSuggestActivity_suggest_result_success);
		screens.waitFor(() -> Screens.says(success));
		assertTrue(Screens.says(success));
		// Reads the suggestions list from the stub server's general store; its first record must
		// carry details and tittle as typed.
		List<JSONObject> stored = (List<JSONObject>) Screens.stored(Screens.stored(app.server(), "general"), "suggestions");
		assertEquals("The power key needs two presses.", stored.get(0).getString("details"));
		assertEquals("Remote lag", stored.get(0).getString("tittle"));
	}
}
