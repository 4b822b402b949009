/*
 * Sets a loaded bitmap on the same playStopImage view as the primary callback, so whichever of the
 * two images arrives last is the one shown.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.elnotra.util.KeyImageFetcher;

class HozSecondaryBackgroundCallback implements
		KeyImageFetcher.GroupBgCallback {
	final KeyGroupHoz hoz;

	HozSecondaryBackgroundCallback(KeyGroupHoz hoz) {
		this.hoz = hoz;
	}

	@Override
	public void imageLoaded(Bitmap img) {
			// Devices older than API 16 fall back to setBackgroundDrawable, which setBackground
			// replaces from then on.
			if (hoz.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
				hoz.playStopImage.setBackgroundDrawable(new BitmapDrawable(hoz.getResources(),img));
			}else{
				hoz.playStopImage.setBackground(new BitmapDrawable(hoz.getResources(), img));
			}
	}
}
