/*
 * Callback for an asynchronous channel logo download: when the bitmap arrives, it finds the grid
 * cell whose logo view is tagged with this channel's logo URL and sets the image there.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elnotra.util.AsyncImageLoader.ChannelLogoCallback;
import com.ixtetro.icontrol.tv.entity.Channel;

class ChannelLogoLoadedListener implements ChannelLogoCallback  {
    final ForenoticeGridAdapter adapter;
    private final Channel channel;

    ChannelLogoLoadedListener(ForenoticeGridAdapter forenoticeGridAdapter, Channel channel) {
        adapter = forenoticeGridAdapter;
        this.channel = channel;
        
    }

    @Override
    public void imageLoaded(Bitmap logoBitmap, String logoUrl) {

        // The view is looked up by tag rather than held directly, so a recycled cell now tagged
        // with another URL is not found. A null result is skipped.
        ImageView channle_logo = (ImageView) adapter.gridView.findViewWithTag(channel.getLogo_url());
        if (channle_logo != null) {
            channle_logo.setImageBitmap(logoBitmap);
        }
    }
}
