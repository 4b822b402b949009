/*
 * Background worker for one channel logo: it fetches the logo through
 * TvImageUtils.loadChannelLogo, caches it in the loader's shared map and hands it to the handler.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.tv.TvImageUtils;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;

class ChannelLogoThread extends Thread{
	final AsyncImageLoader imageLoader;
	private final String logoUrl;
	private final Handler handler;
	ChannelLogoThread(AsyncImageLoader imageLoader, String logoUrl,
			Handler handler) {
		super();
		this.imageLoader = imageLoader;
		this.logoUrl = logoUrl;
		this.handler = handler;
	}
	
	@Override
	public void run() {
			Bitmap img = TvImageUtils.loadChannelLogo(logoUrl);
			// Only a successful load is cached and reported. When img is null no message is sent,
			// so the ChannelLogoCallback is not called for that URL.
			if(img != null){
				Logger.d("AsyncImageLoader", "异步获取logo....成功，放入。。SoftReference");
				imageLoader.cache.put(logoUrl, new SoftReference<Bitmap>(img));
				Message msg = handler.obtainMessage(0, img);
				handler.sendMessage(msg);
			}
		
	}
}
