/*
 * Callback for AsyncImageLoader that places a programme image once it arrives. It finds the cell
 * through the tag that getView set on the image view. A cell that has since been recycled for
 * another row carries a new tag, so it is left alone unless that tag is equal.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.tv.entity.TvShowImage;

import java.util.Map;

class ForenoticeImageListener implements AsyncImageLoader.TvShowImageCallback {

	final TvForenoticeAdapter adapter;
	private final Map dataMap;

	ForenoticeImageListener(TvForenoticeAdapter adapter, Map dataMap) {
		this.adapter = adapter;
		this.dataMap = dataMap;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, TvShowImage tImg) {

		// 根据imageView的Tag查找显示图片控件
		ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(dataMap.get("forenotice_list_item_tvshow_img"));
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
			adapter.fitImageView(imageView, bitmap);
		}
	}
}
