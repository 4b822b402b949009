package com.ixtetro.icontrol;

import android.view.View;

class RegistSubmitClickListener implements View.OnClickListener {
	RegistSubmitClickListener(TiQiaRegistActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		// The waiting dialog opens only when loadIxtetroNotice returns true.
		if (activity.loadIxtetroNotice()) {
			activity.showUpdatingDialog();
		}
	}
	final TiQiaRegistActivity	activity;
}
