package com.elnotra.entity;

import android.content.DialogInterface;
import android.view.View;

// if a listener had been specified for the negative button,
// this one will be used to forward the click event...
class NegativeClickRelay implements android.view.View.OnClickListener {

	final FeatureDialog.Builder builder;
	NegativeClickRelay(FeatureDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// Passes BUTTON_NEGATIVE and the builder's current dialog, both read at click time, to the
		// stored negative listener.
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
