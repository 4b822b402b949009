/*
 * Applies a fetched background bitmap to the KeyGroupMenu's menuBg view once the image fetcher
 * calls back.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.elnotra.util.KeyImageFetcher;

class MenuPrimaryBackgroundCallback implements
		KeyImageFetcher.GroupBgCallback {
	final KeyGroupMenu menu;

	MenuPrimaryBackgroundCallback(KeyGroupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void imageLoaded(Bitmap img) {
		// Devices below API 16 lack setBackground, so they use setBackgroundDrawable.
		if (menu.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
			menu.menuBg.setBackgroundDrawable(new BitmapDrawable(menu.getResources(), img));
		}else{
			menu.menuBg.setBackground(new BitmapDrawable(menu.getResources(), img));
		}
	}
}
