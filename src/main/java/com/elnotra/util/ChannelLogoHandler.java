/*
 * Delivers a logo loaded by ChannelLogoThread to its ChannelLogoCallback, on the thread whose
 * Looper created the handler, together with the URL fixed at construction.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.util.AsyncImageLoader.ChannelLogoCallback;
import com.ixtetro.icontrol.util.Logger;

class ChannelLogoHandler extends Handler{
	final AsyncImageLoader imageLoader;
	private final String logoUrl;
	private final ChannelLogoCallback callback;
	ChannelLogoHandler(AsyncImageLoader imageLoader, String logoUrl,
			ChannelLogoCallback callback) {
		super();
		this.imageLoader = imageLoader;
		this.logoUrl = logoUrl;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.d("AsyncImageLoader", "loadChannelLogo....handler...logoCallBack.imageLoaded.....img="
				+ msg.obj+",logo_url="+logoUrl);
		// msg.obj holds the bitmap that ChannelLogoThread put there through obtainMessage(0, img).
		callback.imageLoaded((Bitmap)msg.obj, logoUrl);
	}
}
