/*
 * Callback for the asynchronous star photo load. A bitmap that is neither null nor recycled is set
 * on the fragment's photo view, and the view is fitted to it; any other result is only logged.
 */
package com.elnotra.view.fragment;

import android.graphics.Bitmap;

import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.util.Logger;

class StarImageLoadListener implements AsyncImageLoader.ImageCallback {

	final StarFragment fragment;

	StarImageLoadListener(StarFragment starFragment) {
		fragment = starFragment;
	}

	@Override
	public void onImgLoaded(String original, Bitmap img) {
		if (img != null && !img.isRecycled()) {
			fragment.photoView.setImageBitmap(img);
			fragment.fitImageView(fragment.photoView, img);
		}
		Logger.w("StarFragment", "showImg...........异步获取到“影视明星”照片.....img = " + img);
	}

}
