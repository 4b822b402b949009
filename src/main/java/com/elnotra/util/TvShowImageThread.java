/*
 * Worker for the asynchronous poster load. It tries the large URL, then the small one, caches
 * whichever bitmap loads under its own URL, and posts a message to the handler whether or not
 * either succeeded. A message with a null obj signals that neither URL produced an image.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.tv.TvImageUtils;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;

class TvShowImageThread extends Thread{
	final AsyncImageLoader imageLoader;
	private final TvShowImage tvShow;
	private final Handler handler;
	TvShowImageThread(AsyncImageLoader imageLoader, TvShowImage tvShow,
			Handler handler) {
		super();
		this.imageLoader = imageLoader;
		this.tvShow = tvShow;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Logger.v("AsyncImageLoader", "loadImage..##############..开始异步（先本地文件系统寻找，没有联网下载）获取节目海报");
		Bitmap img = TvImageUtils.loadImg(tvShow.getUrl());
		if(img != null){
			imageLoader.cache.put(tvShow.getUrl(), new SoftReference<Bitmap>(img));
		}else{
			img = TvImageUtils.loadImg(tvShow.getUrlSmall());
			if(img != null){
				imageLoader.cache.put(tvShow.getUrlSmall(), new SoftReference<Bitmap>(img));
			}
		}
		
		if(img != null){
			Logger.i("AsyncImageLoader", "loadImage..################################..获取到节目海报...img = " + img);

			Message message = new Message();
			message.obj = img;
			handler.sendMessage(message);
		}else{
			Logger.e("AsyncImageLoader", "loadImage..@@@@@@@@@@@@@@@@@@@@@@@!!!!!!!!!!!!!!!!!!!!..未找到节目海报，");
			// Sent with no obj so that TvShowImageHandler still calls back, passing null.
			Message message = new Message();
			handler.sendMessage(message);
		}
	}
}
