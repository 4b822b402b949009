/*
 * Callback for an asynchronously loaded program image. It finds the grid view tagged with the same
 * TvShowImage stored in this row's map, sets the bitmap, and resizes the view to the cell width
 * with fitImageView. A recycled cell now tagged with a different image is not matched, and a null
 * bitmap leaves the default image in place.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elnotra.util.AsyncImageLoader.TvShowImageCallback;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class TvShowImageLoadedListener implements TvShowImageCallback {
    final ForenoticeGridAdapter adapter;
    private final Map params;
    private final int position;
    private final TvForenotice forenotice;

    TvShowImageLoadedListener(ForenoticeGridAdapter forenoticeGridAdapter, Map maps, int i,
            TvForenotice tForenotice) {
        adapter = forenoticeGridAdapter;
        params = maps;
        position = i;
        forenotice = tForenotice;
    }

    @Override
    public void imageLoaded(Bitmap tmpBitmap, TvShowImage tvShowImage) {

        // findViewWithTag compares with equals, so this matches the thumbnail view that getView
        // tagged with this row's TvShowImage.
        ImageView tvshow_img_thumb = (ImageView) adapter.gridView.findViewWithTag(params.get("forenotice_list_item_tvshow_img"));
        if (tvshow_img_thumb != null && tmpBitmap != null) {
            tvshow_img_thumb.setImageBitmap(tmpBitmap);
            adapter.fitImageView(tvshow_img_thumb, tmpBitmap);
            Logger.w("TvForenoticeGridAdapter", "getView...........异步获取到节目图片.....position = " + position + "......节目名称 -> " + forenotice.getPn());
        }
    }
}
