/*
 * Closes the room config edit screen with RESULT_OK as its result, without saving anything from
 * the form.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class RoomConfigEditCancelListener implements View.OnClickListener {

	final RoomConfigEditActivity activity;

	RoomConfigEditCancelListener(RoomConfigEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
