package com.elnotra.view.remotelayout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnotra.util.ScreenAdapter.PageDirection;

/**
 * A sideways fling over a remote shows its next screen (finger to the left) or its previous one.
 */
class ScreenFlingListener extends GestureDetector.SimpleOnGestureListener {
	final RemoteLayout layout;

	ScreenFlingListener(RemoteLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null) {
			return false;
		}
		// As on the guide pages: more than 50 px of sideways travel, and more sideways than down.
		float dx = e1.getX() - e2.getX();
		if (Math.abs(dx) > 50 && Math.abs(dx) > Math.abs(e1.getY() - e2.getY())) {
			layout.show(dx > 0 ? PageDirection.next : PageDirection.previous);
			return true;
		}
		return false;
	}
}
