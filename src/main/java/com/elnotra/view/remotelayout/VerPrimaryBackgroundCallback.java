/*
 * Once the image fetcher delivers a bitmap, shows it as the background of the KeyGroupVer's
 * background view.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.elnotra.util.KeyImageFetcher;

class VerPrimaryBackgroundCallback implements
		KeyImageFetcher.GroupBgCallback {
	final KeyGroupVer ver;

	VerPrimaryBackgroundCallback(KeyGroupVer ver) {
		this.ver = ver;
	}

	@Override
	public void imageLoaded(Bitmap img) {
		// setBackground arrived in API 16, so earlier versions go through setBackgroundDrawable.
		if (ver.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
			ver.background.setBackgroundDrawable(new BitmapDrawable(ver.getResources(), img));
		}else{
			ver.background.setBackground(new BitmapDrawable(ver.getResources(), img));
		}
	}
}
