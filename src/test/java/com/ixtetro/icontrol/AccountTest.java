/*
 * Exercises the cloud account screens through the CloudSteps helper. Each test builds a main
 * screen or a login screen, creates Ann's account with steps.account, then drives the login,
 * register, forgot-password, profile or logout UI. Results are checked three ways: the dialog or
 * toast text, the account row on the More tab read by accountText, and the user stored in
 * AppSettings. Login codes from UserService are read back through loginCode, so a reset or a
 * change of password shows up as which password is still accepted.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.net.UserService;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The cloud account: log in from More's account row, register (with a referrer),
 * retrieve a forgotten password, edit the profile and password, log out; and the refusals they
 * rest on (wrong password, e-mail taken, details that do not match).
 */
@RunWith(AppTestRunner.class)
public class AccountTest {

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Built on the same rule instance, so its helpers drive the app this test launches.
	 */
	private final CloudSteps steps = new CloudSteps(app);

	/** Silver coins the replacement server gives a referrer per new user. */
	private static final int REFERRER_SILVER = 5;

	@Test
	public void logInShowsTheAccountOnMore() {
		MainActivity main = steps.main();
		steps.account("ann@example.org", "Ann", "secret1");
		TiQiaLoginActivity login = (TiQiaLoginActivity) steps.accountRow(main);

		Dialog done = steps.submitLogin(login, "ann@example.org", "secret1");
		assertEquals(app.app().getString(R.string.TiQiaLoginActivity_notice_login_success), message(done));
		assertEquals("Ann", accountText(main));
		// the scenes reloaded at the login keep the air conditioner's swing key, which holds a stored code
		int swing = 0;
		for (Scene scene : RemoteStateManager.getRemoteStateManager().getScenes()) {
			for (Remote remote : scene.getRemotes()) {
				for (RemoteKey key : remote.getKeys()) {
					swing += key.getKeyType() == KeyType.wind_horizontal ? 1 : 0;
				}
			}
		}
		assertEquals(1, swing);
		// Confirming the success dialog closes the login screen.
		done.findViewById(R.id.positiveButton).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() {
		MainActivity main = steps.main();
		steps.account("ann@example.org", "Ann", "secret1");

		Dialog refused = steps.submitLogin((TiQiaLoginActivity) steps.accountRow(main), "ann@example.org", "secret2");
		assertEquals(app.app().getString(R.string.TiQiaLoginActivity_notice_login_input_incorrect), message(refused));
		// After the refusal the More tab still shows the not-logged-in text and no user is stored.
		assertEquals(app.app().getString(R.string.layout_mote_account_not_login), accountText(main));
		assertNull(AppSettings.getInstance().getUser());
	}

	@Test
	public void registerCreditsTheReferrerAndRefusesATakenEmail() {
		CloudSteps.overseaBuild(app.app());
		TiQiaLoginActivity login = (TiQiaLoginActivity) app.start(new Intent(app.app(), TiQiaLoginActivity.class));
		String referrer = steps.account("ann@example.org", "Ann", "secret1");

		// Ann's e-mail is given as Bob's referrer. The form finishes with result 1011, and Ann's
		// silver, read from index 1 of coinsOf, equals REFERRER_SILVER after this single
		// registration.
		TiQiaRegistActivity form = register(login, "bob@example.org", "ann@example.org");
		steps.until(form::isFinishing);
		assertEquals(app.app().getString(R.string.TiQiaRegistActivity_notice_register_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1011, shadowOf(form).getResultCode());
		assertEquals(REFERRER_SILVER, steps.coinsOf(referrer)[1]);

		// The same e-mail with no referrer is refused. The message only has to start with the
		// e-mail-exists text, so trailing detail is allowed, and the form stays open.
		TiQiaRegistActivity again = register(login, "bob@example.org", "");
		Dialog taken = steps.dialogAfter(() -> again.findViewById(R.id.btn_tiqia_register).performClick());
		assertTrue(message(taken).startsWith(app.app().getString(R.string.TiQiaRegistActivity_notice_register_email_exist)));
		assertFalse(again.isFinishing());
	}

	@Test
	public void retrievePasswordNeedsMatchingDetailsThenSendsANewOne() {
		TiQiaLoginActivity login = (TiQiaLoginActivity) app.start(new Intent(app.app(), TiQiaLoginActivity.class));
		steps.account("ann@example.org", "Ann", "secret1");
		((TextView) login.findViewById(R.id.editText_tiqia_login_email)).setText("ann@example.org");

		// The profile page shows Ann as female and born 1990-05-03, so 1991 must fail and 1990
		// must match. The mismatch dialog is dismissed before the second try.
		Dialog mismatch = retrieve(login, 1991);
		assertEquals(app.app().getString(R.string.TiQiaLoginActivity_notice_retrieve_password_user_info_incorrect), message(mismatch));
		mismatch.findViewById(R.id.negativeButton).performClick();
		Dialog sent = retrieve(login, 1990);
		assertEquals(app.app().getString(R.string.TiQiaLoginActivity_notice_retrieve_password_success), message(sent));
		// The old password now gets 40008, unlike the 10000 returned once a changed password is
		// accepted, so the reset replaced it.
		assertEquals(40008, loginCode("ann@example.org", "secret1"));
	}

	@Test
	public void profileEditAndPasswordChangeAreSaved() {
		MainActivity main = steps.main();
		steps.account("ann@example.org", "Ann", "secret1");
		ActivityUser user = steps.annsPage(main);
		// The expected run of texts is Ann's e-mail, name, sex and birthday as her account was
		// created.
		assertTrue(Screens.texts(user.getWindow().getDecorView()).contains("[ann@example.org][Ann][Sex:][Female][Birthday:][1990-05-03]"));

		// The password fields and the base info are both edited before a single Done. The toast is
		// then waited for rather than read at once.
		user.findViewById(R.id.btn_user_password_edit).performClick();
		((TextView) user.findViewById(R.id.edittext_user_old_password)).setText("secret1");
		((TextView) user.findViewById(R.id.edittext_user_new_password)).setText("secret9");
		user.findViewById(R.id.btn_user_base_info_edit).performClick();
		user.findViewById(R.id.radiobtn_user_sex_male).performClick();
		user.findViewById(R.id.btn_user_edit_done).performClick();
		steps.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.app().getString(R.string.txt_user_update_user_info_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(app.app().getString(R.string.txt_sex_male), ((TextView) user.findViewById(R.id.txtview_user_sex)).getText().toString());
		// The new password is accepted with 10000, and the stored user's sex follows the edit.
		assertEquals(10000, loginCode("ann@example.org", "secret9"));
		assertEquals("Male", AppSettings.getInstance().getUser().getSex());
	}

	@Test
	public void logOutResetsMoresAccountRow() {
		MainActivity main = steps.main();
		steps.account("ann@example.org", "Ann", "secret1");
		ActivityUser user = steps.annsPage(main);

		// The title bar's right button asks for confirmation, and its positive button logs out and
		// closes the user page.
		user.findViewById(R.id.rlayout_right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(user.isFinishing());
		assertEquals(app.app().getString(R.string.layout_mote_account_not_login), accountText(main));
		assertNull(AppSettings.getInstance().getUser());
	}

	/** The register screen from the login screen's link, filled in (male, born 1985-07-09). */
	private TiQiaRegistActivity register(TiQiaLoginActivity login, String email, String referrer) {
		// Every field is filled the same way except the e-mail and the referrer. The form is
		// submitted before it is returned, so callers check what the submit produced.
		login.findViewById(R.id.txtview_tiqia_login_register).performClick();
		TiQiaRegistActivity form = (TiQiaRegistActivity) app.next(login);
		((TextView) form.findViewById(R.id.editText_tiqia_register_email)).setText(email);
		((TextView) form.findViewById(R.id.editText_tiqia_register_password)).setText("secret2");
		((TextView) form.findViewById(R.id.editText_tiqia_register_nickName)).setText("Bob");
		((TextView) form.findViewById(R.id.editText_tiqia_register_referrer)).setText(referrer);
		form.findViewById(R.id.radiobtn_register_sex_male).performClick();
		// Month 6 counts from 0, so the birthday is 9 July 1985.
		pickDate(() -> form.findViewById(R.id.imgbtn_register_user_select_birthday).performClick(), 1985, 6, 9);
		form.findViewById(R.id.btn_tiqia_register).performClick();
		return form;
	}

	/** "Forgot password" with sex female and a birthday of 3 May of the year: the result dialog. */
	private Dialog retrieve(TiQiaLoginActivity login, int year) {
		login.findViewById(R.id.txtview_tiqia_login_forget_password).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.radiobtn_retrieve_password_user_sex_female).performClick();
		// Month 4 is May, matching the 3 May held by Ann's account; only the year varies.
		pickDate(() -> form.findViewById(R.id.imgbtn_retrieve_password_user_select_birthday).performClick(), year, 4, 3);
		return steps.dialogAfter(() -> form.findViewById(R.id.positiveButton).performClick());
	}

	/** Opens the birthday picker and confirms the date (month from 0). */
	private void pickDate(Runnable open, int year, int month, int day) {
		open.run();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker_birthday)).updateDate(year, month, day);
		picker.findViewById(R.id.positiveButton).performClick();
	}

	private int loginCode(String email, String password) {
		// A one-element array lets the callback write the code. The wait ends on any nonzero code,
		// so a code of 0 could not be told apart from no answer.
		int[] code = { 0 };
		UserService.getInstance(app.app()).login(email, password, (c, u, perfect) -> code[0] = c);
		steps.until(() -> code[0] != 0);
		return code[0];
	}

	private String accountText(MainActivity main) {
		// Switches the main screen to the More tab first, so the row read reflects the current
		// login state.
		MoreActivity more = (MoreActivity) steps.tab(main, MainActivity.aboutPageId);
		return ((TextView) more.findViewById(R.id.txtview_more_account_info)).getText().toString();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}
}
