/*
 * Puts a loaded bitmap on the same menuBg view that the primary callback targets, so the later of
 * the two images wins.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.elnotra.util.KeyImageFetcher;

class MenuSecondaryBackgroundCallback implements
		KeyImageFetcher.GroupBgCallback {
	final KeyGroupMenu menu;

	MenuSecondaryBackgroundCallback(KeyGroupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void imageLoaded(Bitmap img) {
		// Uses setBackgroundDrawable below API 16 and setBackground from API 16 on.
		if (menu.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
			menu.menuBg.setBackgroundDrawable(new BitmapDrawable(menu.getResources(), img));
		}else{
			menu.menuBg.setBackground(new BitmapDrawable(menu.getResources(), img));
		}
	}
}
