/*
 * When the fetcher delivers a group background bitmap, sets it as the background of the
 * KeyGroupHoz's playStopImage view.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.elnotra.util.KeyImageFetcher;

class HozPrimaryBackgroundCallback implements
		KeyImageFetcher.GroupBgCallback {
	final KeyGroupHoz hoz;

	HozPrimaryBackgroundCallback(KeyGroupHoz hoz) {
		this.hoz = hoz;
	}

	@Override
	public void imageLoaded(Bitmap img) {
		// setBackground needs API 16, so older devices use setBackgroundDrawable instead.
		if (hoz.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
			hoz.playStopImage.setBackgroundDrawable(new BitmapDrawable(hoz.getResources(), img));
		} else {
			hoz.playStopImage.setBackground(new BitmapDrawable(hoz.getResources(), img));
		}
	}
}
