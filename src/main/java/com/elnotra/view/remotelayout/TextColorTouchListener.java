/*
 * Switches a label's text colour while it is pressed: gray_3 on touch down, and on release or
 * cancel a gray chosen by the remote style.
 */
package com.elnotra.view.remotelayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

class TextColorTouchListener implements View.OnTouchListener {
	final RemoteLayout layout;
	private final RemoteStyle style;
	private final TextView textView;

	TextColorTouchListener(RemoteLayout layout, RemoteStyle style,
			TextView textView) {
		this.layout = layout;
		this.style = style;
		this.textView = textView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Both style branches set gray_3 on press; only the release colour differs between styles.
		case MotionEvent.ACTION_DOWN: {
			if (style == RemoteStyle.black) {
				textView.setTextColor(layout.context.getResources()
						.getColor(R.color.gray_3));
			} else {
				textView.setTextColor(layout.context.getResources()
						.getColor(R.color.gray_3));
			}
		}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (style == RemoteStyle.black) {
				textView.setTextColor(layout.context.getResources()
						.getColor(R.color.gray_5));
			} else {
				textView.setTextColor(layout.context.getResources()
						.getColor(R.color.gray_7));
			}
		}
		break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click and press handling
		// still runs.
		return false;
	}

}
