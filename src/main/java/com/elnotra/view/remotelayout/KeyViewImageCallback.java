/*
 * Receives a key's fetched image, stores it as the KeyView's normal image and shows it. For the
 * base shape and memory key types, the key's display text is drawn onto the image first.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;

import com.elnotra.util.BitmapHelper;
import com.elnotra.util.KeyImageFetcher;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

class KeyViewImageCallback implements KeyImageFetcher.KeyTypeCallback {
	final KeyView view;

	KeyViewImageCallback(KeyView view) {
		this.view = view;
	}

	@Override
	public void imageLoaded(Bitmap img, KeyType type) {
		// The field is overwritten even with null; in that case nothing is set, and the view keeps
		// whatever it showed before.
		view.normalImage = img;
		Logger.w("KeyView",
				"KeyImageCallback...........imageLoaded.......img.width = " + (img == null ? "null" : img.getWidth()));
		if (view.normalImage != null) {
			if (type == KeyType.base_oval || type == KeyType.base_round
					|| type == KeyType.base_square
					|| type == KeyType.base_oval_red
					|| type == KeyType.base_oval_orange
					|| type == KeyType.base_oval_yellow
					|| type == KeyType.base_oval_green
					|| type == KeyType.base_oval_blue
					|| type == KeyType.base_oval_cyan
					|| type == KeyType.base_oval_purple
					|| type == KeyType.memorykey
					|| type == KeyType.memorykey_one
					|| type == KeyType.memorykey_two) {
				// The marked bitmap replaces the stored normal image, so later reads of
				// normalImage get the labelled version.
				view.normalImage = BitmapHelper.markImg(view.normalImage,
						view.key.getDisplayText(), view.style, type);
			}

			view.setImageBitmap(view.normalImage);
		}
	}
}
