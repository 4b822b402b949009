/*
 * Loads one URL through TvImageUtils.loadImg on a worker thread and caches a non-null result in
 * the loader's shared map.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.tv.TvImageUtils;

import java.lang.ref.SoftReference;

class ImageRunnable implements Runnable{
	final AsyncImageLoader imageLoader;
	private final String url;
	private final Handler handler;
	ImageRunnable(AsyncImageLoader imageLoader, String url, Handler handler) {
		super();
		this.imageLoader = imageLoader;
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		Bitmap img = TvImageUtils.loadImg(url);
		if(img != null){
			imageLoader.cache.put(url, new SoftReference<Bitmap>(img));
		}
		// The message is sent even when img is null, so the callback also learns of failures.
		Message message = new Message();
		message.obj = img;
		handler.sendMessage(message);
	}
	
}
