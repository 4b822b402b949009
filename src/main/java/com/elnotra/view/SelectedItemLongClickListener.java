/*
 * A long press on a row's exchange button records that row as the dragged one and asks the
 * adapter's handler, with message code 2, to start dragging it.
 */
package com.elnotra.view;

import android.os.Message;
import android.view.View;

class SelectedItemLongClickListener implements View.OnLongClickListener {
	final SetGrandKeySelectedAdapter adapter;
	private final int position;

	SelectedItemLongClickListener(SetGrandKeySelectedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.draggingIndex = position;
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = position;
		adapter.handler.sendMessage(msg);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
