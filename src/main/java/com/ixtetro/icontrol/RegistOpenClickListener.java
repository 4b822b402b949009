/*
 * Opens TiQiaRegistActivity with request code 1011; RegistResultHandler sets result 1011 after a
 * successful registration, so the login activity can match it.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class RegistOpenClickListener implements View.OnClickListener {
	RegistOpenClickListener(TiQiaLoginActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, TiQiaRegistActivity.class);
		activity.startActivityForResult(it, 1011);
	}
	final TiQiaLoginActivity	activity;
}
