/*
 * Login button handler: when checkInput(true) passes, it hides the soft keyboard using the
 * password field's window token and then opens the waiting dialog through showUpdatingDialog.
 */
package com.ixtetro.icontrol;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixtetro.icontrol.util.Logger;

class LoginSubmitClickListener implements View.OnClickListener {
	LoginSubmitClickListener(TiQiaLoginActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		Logger.e("MyDebug", "appversion=" + activity.app.getAppVersion());

		// Rejected input leaves the keyboard up and starts nothing.
		if (activity.checkInput(true)) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
			// 显示对话框
			activity.showUpdatingDialog();
		}
	}
	final TiQiaLoginActivity	activity;
}
