/*
 * Callback that TvShowFragment.showImage hands to AsyncImageLoader for images not yet cached. When
 * the bitmap arrives, it replaces the default image in the fragment's tvShowImage.
 */
package com.elnotra.view.fragment;

import android.graphics.Bitmap;

import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.Logger;

class ImageLoadListener implements AsyncImageLoader.TvShowImageCallback {
	final TvShowFragment fragment;

	ImageLoadListener(TvShowFragment tvShowFragment) {
		fragment = tvShowFragment;
	}

	@Override
	public void imageLoaded(Bitmap img, TvShowImage tvShowImage) {
		fragment.tvShowImage.setImageBitmap(img);
		// The view is resized so its width is imageSize's width and its height keeps the bitmap's
		// aspect ratio.
		fragment.fitImageView(fragment.tvShowImage, img);
		Logger.w("TvShowFragment", "showImg...........异步获取到节目图片.....img = " + img);
	}
}
