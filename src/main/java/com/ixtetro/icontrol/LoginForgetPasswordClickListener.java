/*
 * Click handler that calls loadIxtetroNotice on the login activity only when checkInput(false)
 * accepts the current input.
 */
package com.ixtetro.icontrol;

import android.view.View;

class LoginForgetPasswordClickListener implements View.OnClickListener {
	LoginForgetPasswordClickListener(TiQiaLoginActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkInput(false)) {
			activity.loadIxtetroNotice();
		}
	}
	final TiQiaLoginActivity	activity;
}
