/*
 * Shows the registration form for email, nickname, password, an optional referrer email, birthday
 * and gender. onCreate runs initViews, builds the registering dialog and result handler, and
 * starts locating when no location JSON is stored. loadIxtetroNotice validates every field in a
 * fixed order. When the network check passes, showUpdatingDialog shows the dialog and calls
 * UserService.register with the trimmed values, the birthday Date, the gender from the male radio
 * button and a RegisterLoginCallback.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TiQiaRegistActivity extends IControlBaseActivity {

	private ImageView logoView;
	private Button registerButton;
	private EditText emailEdit, nickNameEdit, passwordEdit;

	TextView birthdayView;
	Handler handler;
	EditText referrerEdit;
	private ImageButton birthdaySelectButton;
	/**
	 * Validation rejects the form while this is null.
	 */
	Date birthday;
	private String emailPattern;
	DateFormat dateFormat;
	CustomDialog registeringDialog;

	private RadioButton maleRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isInit) {

			setContentView(R.layout.tiqia_register_layout);
			Logger.e("TiQiaRegistActivity", "TiQiaRegistActivity....onCreate....");
			Logger.e("TiQiaRegistActivity", "orientation=" + getRequestedOrientation());
			int hightDpi = 0;
			int widthDpi = 0;
			if (ScreenAdapter.screenWidth > ScreenAdapter.screenHeight) {
				hightDpi = ScreenAdapter.screenHeight;
			} else {
				widthDpi = ScreenAdapter.screenWidth;
			}

			initViews();
			registeringDialog = createSimpleWaitingDialog(getString(R.string.TiQiaRegistActivity_notice_registering));
			handler = new RegistResultHandler(this);

			// Locating starts only when the stored location JSON is null or empty.
			if (LocationHelper.getLocManager(getApplicationContext()).getLocationInfoJson() == null
					|| "".equals(LocationHelper.getLocManager(getApplicationContext()).getLocationInfoJson())) {
				LocationHelper.getLocManager(getApplicationContext()).startLocate();
			}

		}
	}

	@Override
	protected void initViews() {
		logoView = (ImageView) findViewById(R.id.imgview_logo);

		// With only a default branch, every defaultType value takes this same path.
		switch (IControlApplication.defaultType) {
		default:
			registerButton = ((Button) findViewById(R.id.btn_tiqia_register));
			android.view.ViewGroup.LayoutParams params = registerButton.getLayoutParams();
			params.height = ScreenAdapter.buttonHeight;
			registerButton.setLayoutParams(params);
			registerButton.setOnClickListener(new RegistSubmitClickListener(this));
			emailEdit = (EditText) findViewById(R.id.editText_tiqia_register_email);
			nickNameEdit = (EditText) findViewById(R.id.editText_tiqia_register_nickName);
			passwordEdit = (EditText) findViewById(R.id.editText_tiqia_register_password);
			referrerEdit = (EditText) findViewById(R.id.editText_tiqia_register_referrer);
			birthdaySelectButton = (ImageButton) findViewById(R.id.imgbtn_register_user_select_birthday);
			birthdayView = (TextView) findViewById(R.id.txtview_register_user_birthday);
			maleRadio = (RadioButton) findViewById(R.id.radiobtn_register_sex_male);
			birthdaySelectButton.setOnClickListener(new RegisterBirthdayClickListener(this));

			// The referrer row is hidden unless isOverseaVersion returns true. Validation still
			// reads referrerEdit, and an empty referrer passes both referrer checks.
			if (!AppSettings.isOverseaVersion()) {
				findViewById(R.id.rlayout_register_referrer).setVisibility(View.GONE);
			}
			break;
		}
	}

	final void showUpdatingDialog() {

		Logger.d("TiQiaRegistActivity", "register.....................");
		UserService userService = UserService.getInstance(getApplicationContext());
		// Without a network the method returns before the dialog is shown, so no waiting dialog is
		// left open and no register call is made.
		if (!NetworkUtil.checkNet()) {
			return;
		}
		registeringDialog.show();
		Message message = new Message();

		Logger.v("TiQiaRegistActivity", "login()...........01");
		// The email is trimmed once, and the same string goes to both the register call and the
		// callback.
		String email = emailEdit.getText().toString().trim();
		// An unchecked male button sends Female, so with neither radio chosen the gender is
		// Female.
		userService.register(email, nickNameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), birthday,
				maleRadio.isChecked() ? Gender.Male : Gender.Female, new RegisterLoginCallback(this, message, email, userService));
	}

	// Validates the registration form, showing a toast for the first problem found
	final boolean loadIxtetroNotice() {
		if (emailEdit.getText() == null || emailEdit.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.TiQiaLoginActivity_notice_login_email_null, 2000).show();
		} else {
			// The pattern is set on first use and kept. The referrer check further down reuses it,
			// which works because this branch always runs before that check.
			if (emailPattern == null) {
				emailPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			}
			String input = emailEdit.getText().toString().trim();
			Pattern pattern = Pattern.compile(emailPattern); // 格式
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches() == false) {
				Toast.makeText(getApplicationContext(), R.string.TiQiaLoginActivity_notice_login_email_format_wrong, 2000).show();
			} else {
				if (nickNameEdit.getText() == null || nickNameEdit.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_nickname_null, 2000).show();
				} else {
					String nickNameString = nickNameEdit.getText().toString().trim();
					// The character class rejects ^, double quote, single quote, |, @, &, ! and %,
					// so bob passes and bob! fails; the password check below uses the same set.
					if (!nickNameString.matches("[^\\^\"^'^|^@^&^!^%]+")) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_nickname_incorrect, 2000).show();
					} else if (ByteUtil.getStringLengthBig(nickNameString) > 20) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_nickname_too_long, 2000).show();
					} else if (passwordEdit.getText() == null || passwordEdit.getText().toString().trim().equals("")) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaLoginActivity_notice_login_password_null, 2000).show();
					} else if (passwordEdit.getText().toString().trim().matches("[^\\^\"^'^|^@^&^!^%]+") == false) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_password_incorrect, 2000).show();
					} else if (passwordEdit.getText().toString().trim().length() < 6 || passwordEdit.getText().toString().trim().length() > 12) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_password_length_incorrect, 2000).show();
					} else if (referrerEdit.getText() != null && !referrerEdit.getText().toString().trim().equals("")
							&& !referrerEdit.getText().toString().trim().matches(emailPattern)) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaLoginActivity_notice_login_referrer_email_format_wrong, 2000).show();
					} else if (referrerEdit.getText() != null
							&& referrerEdit.getText().toString().trim().equals(emailEdit.getText().toString().trim())) {
						Toast.makeText(getApplicationContext(), R.string.TiQiaRegistActivity_notice_register_user_cannot_be_same_as_referrer, 2000)
								.show();
					} else if (birthday == null) {
						Toast.makeText(getApplicationContext(), R.string.txt_register_user_birthday_notice, 2000).show();
					} else {
						return true;
					}
				}
			}

		}

		// Reached after any toast; true is returned only when every check above has passed.
		return false;
	}
}
