/*
 * Sets a loaded bitmap on the same KeyGroupVer background view that the primary callback uses, so
 * the last image to arrive is the one that stays.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.elnotra.util.KeyImageFetcher;

class VerSecondaryBackgroundCallback implements
		KeyImageFetcher.GroupBgCallback {
	final KeyGroupVer ver;

	VerSecondaryBackgroundCallback(KeyGroupVer ver) {
		this.ver = ver;
	}

	@Override
	public void imageLoaded(Bitmap img) {
		// The version check keeps devices below API 16 on setBackgroundDrawable.
		if (ver.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
			ver.background.setBackgroundDrawable(new BitmapDrawable(ver.getResources(), img));
		}else{
			ver.background.setBackground(new BitmapDrawable(ver.getResources(), img));
		}
	}
}
