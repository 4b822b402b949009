/*
 * Receives the result posted by ImageRunnable and passes the URL and bitmap to the ImageCallback
 * on the handler's Looper thread. A null msg.obj means the load failed and is forwarded as a null
 * bitmap.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.util.AsyncImageLoader.ImageCallback;
import com.ixtetro.icontrol.util.Logger;

class ImageHandler extends Handler{
	final AsyncImageLoader imageLoader;
	private final ImageCallback callback;
	private final String url;
	ImageHandler(AsyncImageLoader imageLoader, ImageCallback callback, String url) {
		super();
		this.imageLoader = imageLoader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.d("AsyncImageLoader", "loadImage....handler...handleMessage...................");
		if(msg.obj != null){
			callback.onImgLoaded(url, (Bitmap) msg.obj);
		}else{
			callback.onImgLoaded(url, null);
		}
		Logger.v("AsyncImageLoader", "loadImage....handler...处理异步获取到图片消息，设置目标控件图片");
	}
}
