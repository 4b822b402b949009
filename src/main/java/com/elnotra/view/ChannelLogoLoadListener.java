/*
 * Shows a loaded channel logo in whichever grid cell's logo view is tagged with this channel's
 * logo URL. getView tags the view before loading, so a recycled cell that now holds another
 * channel no longer matches and is skipped.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.tv.entity.Channel;

class ChannelLogoLoadListener implements AsyncImageLoader.ChannelLogoCallback {
	
	final ForenoticeGridAdapter2 adapter;
	private final Channel channelInfo;
	ChannelLogoLoadListener(ForenoticeGridAdapter2 adapter, Channel channelInfo){
		this.adapter = adapter;
		this.channelInfo = channelInfo;
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		ImageView channelLogo = (ImageView) adapter.gridView.findViewWithTag(channelInfo.getLogo_url());
		if (channelLogo != null) {
			
		    channelLogo.setVisibility(View.VISIBLE);
		    channelLogo.setImageBitmap(imageBitmap);
		}
	}
}
