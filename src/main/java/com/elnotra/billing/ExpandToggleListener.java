/*
 * Click handler that expands or collapses the first text view: a collapsed text becomes multi-line
 * with an up arrow, and an expanded one returns to a single line with a down arrow.
 */
package com.elnotra.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class ExpandToggleListener implements View.OnClickListener {
	private final TextView text;
	private final ImageView arrow;
	final RemotePayManager host;
    ExpandToggleListener(RemotePayManager manager, ImageView arrow,
			TextView text) {
		this.host = manager;
		this.arrow = arrow;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// The state is read from host.firstTextCollapsed rather than from the view, so the host's
		// flag and the view must stay in step.
		if (host.firstTextCollapsed) {
			arrow.setBackgroundResource(R.drawable.arrow_up);
			text.setSingleLine(false);
			host.firstTextCollapsed = false;
		} else {
			arrow.setBackgroundResource(R.drawable.arrow_down);
			text.setSingleLine(true);
			host.firstTextCollapsed = true;
		}
	}
}
