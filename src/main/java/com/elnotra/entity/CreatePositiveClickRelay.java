package com.elnotra.entity;

import android.content.DialogInterface;
import android.view.View;

// if a listener has been specified, forward the click
// event...
class CreatePositiveClickRelay implements android.view.View.OnClickListener {

	final FeatureDialog.Builder builder;
	CreatePositiveClickRelay(FeatureDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// The listener and dialog are read at click time, so a later create() or listener change
		// takes effect.
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
