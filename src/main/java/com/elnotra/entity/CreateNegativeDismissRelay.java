package com.elnotra.entity;

import android.view.View;

// if no listener has been specified, just dismiss the dialog...
class CreateNegativeDismissRelay implements android.view.View.OnClickListener {

	final FeatureDialog.Builder builder;
	CreateNegativeDismissRelay(FeatureDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// Dismisses whichever dialog the builder holds when the button is clicked.
		builder.dialog.dismiss();
	}

}
