/*
 * Worker thread behind the KeyType overloads of KeyImageFetcher.loadKeyImage. It loads the image
 * for a key type, style and machine type and caches a soft reference under the precomputed key. It
 * then sends the bitmap to a KeyTypeImageHandler. A null load is only logged, so no message is
 * sent and the callback never runs.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;

class KeyImageLoaderThread extends Thread {
	private final KeyType keyType;
	private final RemoteStyle style;
	private final MachineType group;
	private final String cacheKey;
	private final Handler handler;
	final KeyImageFetcher fetcher;

	KeyImageLoaderThread(KeyImageFetcher fetcher, KeyType keyType, RemoteStyle style, MachineType group,
						 String cacheKey, Handler handler) {
		this.fetcher = fetcher;
		this.keyType = keyType;
		this.style = style;
		this.group = group;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	public void run() {

		Logger.w("KeyImageFetcher", "loadKeyImage..##############..开始异步获取按钮图片............keyType = " + keyType);
		Bitmap img = this.fetcher.imageLoader.loadKeyImg(this.keyType, this.style,this.group);

		if (img != null) {
			// The image is cached before the message is sent, so a request made after delivery
			// finds it in the cache.
			fetcher.imageCache.put(this.cacheKey, new SoftReference<Bitmap>(img));
		}

		if (img != null) {
			Logger.v("KeyImageFetcher", "loadKeyImage..################################..获取到按钮图片...img = " + img);

			Message msg = new Message();
			msg.obj = img;
			handler.sendMessage(msg);
		} else {
			Logger.e("KeyImageFetcher", "loadKeyImage..@@@@@@@@@@@@@@@@@@@@@@@!!!!!!!!!!!!!!!!!!!!..未找到按钮图片");
		}

	}
}
