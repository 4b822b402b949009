package com.elnotra.entity;

import android.view.View;

// if no listener has been specified, just dismiss the dialog...
class CreatePositiveDismissRelay implements android.view.View.OnClickListener {

	final FeatureDialog.Builder builder;
	CreatePositiveDismissRelay(FeatureDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// Dismisses whichever dialog the builder holds when the button is clicked.
		builder.dialog.dismiss();
	}

}
