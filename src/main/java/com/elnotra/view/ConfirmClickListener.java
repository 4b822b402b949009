/*
 * On a click, adds the pending key to the grand key view, then rechecks its selection limit.
 */
package com.elnotra.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final SetGrandKeyView view;

	ConfirmClickListener(SetGrandKeyView setGrandKeyView) {
		this.view = setGrandKeyView;
	}

	@Override
	public void onClick(View v) {
		view.addPendingKey();
		view.checkMaxSelected();
	}
}
