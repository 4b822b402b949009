/*
 * Forwards a positive-button click to the builder's positiveListener, passing the builder's dialog
 * and BUTTON_POSITIVE as the button.
 */
package com.elnotra.entity;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickRelay implements android.view.View.OnClickListener {

	final FeatureDialog.Builder builder;

	PositiveClickRelay(FeatureDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
