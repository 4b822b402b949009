/*
 * Shows the login form: an email field prefilled with the last login email, a password field, and
 * links to retrieve a password or to register. onCreate runs initViews, builds the logging and
 * retrieve-password waiting dialogs and the result handler, and starts locating if no location
 * JSON is stored. checkInput validates the email format and, when asked, requires a non-empty
 * password. showUpdatingDialog shows the logging dialog and calls UserService.login with the
 * trimmed values and a LoginDoneCallback. loadIxtetroNotice opens the retrieve-password dialog
 * seeded with the typed email, and onDestroy dismisses both waiting dialogs.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.DialogViewRetrievePassword;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TiQiaLoginActivity extends IControlBaseActivity {

	private ImageView logoView;
	private EditText emailEdit;
	EditText passwordEdit;
	TextView forgetPasswordView, registerView;
	Handler handler;

	private String emailPattern;

	CustomDialog loggingDialog, retrievePasswordDialog;
	User loginHelper;
	private Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This is set before the isInit check, so it holds even when the layout is not built
		// again.
		activityName = "TiQiaLoginActivity";

		if (!isInit) {

			setContentView(R.layout.tiqia_login_layout);
			Logger.e("MyDebug", "TiQiaLoginActivity....onCreate....");
			int hightDpi = 0;
			int widthDpi = 0;
			if (ScreenAdapter.screenWidth > ScreenAdapter.screenHeight) {
				hightDpi = ScreenAdapter.screenHeight;
			} else {
				widthDpi = ScreenAdapter.screenWidth;
			}

			initViews();
			loggingDialog = createSimpleWaitingDialog(getString(R.string.TiQiaLoginActivity_notice_logining));
			retrievePasswordDialog = createSimpleWaitingDialog(getString(R.string.TiQiaLoginActivity_notice_retrieve_password));
			handler = new LoginResultHandler(this);

			// Locating starts only when the stored location JSON is null or empty; a stored value
			// skips it.
			if (LocationHelper.getLocManager(getApplicationContext()).getLocationInfoJson() == null
					|| "".equals(LocationHelper.getLocManager(getApplicationContext()).getLocationInfoJson())) {

				LocationHelper.getLocManager(getApplicationContext()).startLocate();

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both dialogs exist only when onCreate built them, hence the null checks; dismissing
		// keeps a showing dialog from outliving the activity.
		if (loggingDialog != null)
			loggingDialog.dismiss();
		if (retrievePasswordDialog != null)
			retrievePasswordDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1011 refills the email box with the app's last login email; any other
		// result leaves the field as typed.
		if (resultCode == 1011) {
			emailEdit.setText(app.getLastLoginEmail());
		}

	}

	@Override
	protected void initViews() {

		logoView = (ImageView) findViewById(R.id.imgview_logo);

		// With only a default branch, every defaultType value takes this same path.
		switch (IControlApplication.defaultType) {
		default:
			loginButton = ((Button) findViewById(R.id.btn_tiqia_login));
			android.view.ViewGroup.LayoutParams params = loginButton.getLayoutParams();
			params.height = ScreenAdapter.buttonHeight;
			loginButton.setLayoutParams(params);
			loginButton.setOnClickListener(new LoginSubmitClickListener(this));
			emailEdit = (EditText) findViewById(R.id.editText_tiqia_login_email);
			emailEdit.setText(app.getLastLoginEmail());
			emailEdit.requestFocus();
			passwordEdit = (EditText) findViewById(R.id.editText_tiqia_login_password);
			forgetPasswordView = (TextView) findViewById(R.id.txtview_tiqia_login_forget_password);
			registerView = (TextView) findViewById(R.id.txtview_tiqia_login_register);
			forgetPasswordView.setOnTouchListener(new LoginTextTouchListener(this));
			forgetPasswordView.setOnClickListener(new LoginForgetPasswordClickListener(this));
			registerView.setOnTouchListener(new LoginPasswordTouchListener(this));
			registerView.setOnClickListener(new RegistOpenClickListener(this));
			break;
		}

	}

	final void showUpdatingDialog() {

		UserService userService = UserService.getInstance(getApplicationContext());
		loggingDialog.show();
		Message message = new Message();

		Logger.v("MyDebug", "login()...........01");

		// Both fields are trimmed before sending, and the callback receives the message and
		// service created here.
		userService.login(emailEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), new LoginDoneCallback(this, message, userService));
	}

	final void loadIxtetroNotice() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("选择性别、生日以验证用户身份");
		// The dialog view is seeded with the trimmed email typed so far, and the positive-button
		// listener receives that same view instance.
		DialogViewRetrievePassword view = new DialogViewRetrievePassword(this, emailEdit.getText().toString().trim());
		builder.setView(view);
		builder.setPositiveButton(R.string.public_ok, new RetrievePasswordDialogListener(this, view));
		builder.setNegativeButton(R.string.public_cancel, new LoginCancelDialogListener(this));
		builder.create().show();
	}

	boolean checkInput(boolean passwordFieldNeedCareful) {
		if (emailEdit.getText() == null || emailEdit.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.TiQiaLoginActivity_notice_login_email_null, 2000).show();
		} else {
			// The pattern string is assigned on first use and kept, but it is still compiled on
			// every call.
			if (emailPattern == null) {
				emailPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			}
			String input = emailEdit.getText().toString().trim();
			Pattern pattern = Pattern.compile(emailPattern); // 格式
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches() == false) {
				Toast.makeText(getApplicationContext(), R.string.TiQiaLoginActivity_notice_login_email_format_wrong, 2000).show();
			} else {
				// With the password check turned off, a valid email alone is enough.
				if (passwordFieldNeedCareful == false) {
					return true;
				}
				if (passwordEdit.getText() != null && !passwordEdit.getText().toString().trim().equals("")) {
					return true;
				}
			}

		}

		// Returned after either toast. It is also returned when the password check is on and the
		// password trims to empty, which shows no toast.
		return false;
	}
}
