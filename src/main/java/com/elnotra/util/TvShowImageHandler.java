/*
 * Hands a poster loaded by TvShowImageThread to the TvShowImageCallback, on the thread whose
 * Looper created the handler. It passes along the requested TvShowImage, so the caller can match
 * each result to its request.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.util.AsyncImageLoader.TvShowImageCallback;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.Logger;

class TvShowImageHandler extends Handler{
	final AsyncImageLoader imageLoader;
	private final TvShowImageCallback callback;
	private final TvShowImage tvShow;
	TvShowImageHandler(AsyncImageLoader imageLoader, TvShowImageCallback callback, TvShowImage tvShow) {
		super();
		this.imageLoader = imageLoader;
		this.callback = callback;
		this.tvShow = tvShow;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.d("AsyncImageLoader", "loadImage....handler...handleMessage...................");
		// The empty message sent after a failed load arrives here as a null bitmap.
		if(msg.obj != null){
			callback.imageLoaded((Bitmap)msg.obj, tvShow);
		}else{
			callback.imageLoaded(null, tvShow);
		}
		Logger.v("AsyncImageLoader", "loadImage....handler...处理异步获取到图片消息，设置目标控件图片");
	}
}
