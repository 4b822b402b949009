/*
 * Click handler that expands or collapses a second text view by flipping host.secondTextCollapsed
 * and swapping the arrow image between up and down.
 */
package com.elnotra.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class ExpandToggleAltListener implements View.OnClickListener {
	private final TextView text;
	private final ImageView arrow;
	final RemotePayManager host;
    ExpandToggleAltListener(RemotePayManager manager, ImageView arrow,
			TextView text) {
		this.host = manager;
		this.arrow = arrow;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// The state is read from the host's flag rather than from the view, so the flag must match
		// the text's single-line state; each click inverts both together.
		if (host.secondTextCollapsed) {
			arrow.setBackgroundResource(R.drawable.arrow_up);
			text.setSingleLine(false);
			host.secondTextCollapsed = false;
		} else {
			arrow.setBackgroundResource(R.drawable.arrow_down);
			text.setSingleLine(true);
			host.secondTextCollapsed = true;
		}
	}
}
