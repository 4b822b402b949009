/*
 * Receives a finished program image and shows it in the grid cell whose image view is tagged with
 * this row's image object, then resizes that view through fitImageView. A null bitmap leaves the
 * grid unchanged, and so does a missing cell, for example one that was recycled or scrolled away.
 * The position and the program are used only for logging.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class TvShowImageLoadListener implements AsyncImageLoader.TvShowImageCallback {
	
	final ForenoticeGridAdapter2 adapter;
	private final Map dataMap;
	private final int position;
	private final TvForenotice forenotice;
	
	TvShowImageLoadListener(ForenoticeGridAdapter2 adapter, Map dataMap, int position, TvForenotice forenotice){
		this.adapter = adapter;
		this.dataMap = dataMap;
		this.position = position;
		this.forenotice = forenotice;
	}
	@Override
	public void imageLoaded(Bitmap imageBitmap, TvShowImage tvShowImage) {
		ImageView showImage = (ImageView) adapter.gridView.findViewWithTag(dataMap.get("forenotice_list_item_tvshow_img"));
		if (showImage != null) {
			if(imageBitmap != null){
				showImage.setImageBitmap(imageBitmap);
				adapter.fitImageView(showImage, imageBitmap);
				Logger.w("TvForenoticeSimpleAdapter",
						"getView...........异步获取到节目图片.....position = " + position + "......节目名称 -> "
								+ forenotice.getPn());
			}
		}
	}
}
