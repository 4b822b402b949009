/*
 * Worker thread behind KeyImageFetcher.loadKeyImage(RemoteKey, ...). It loads the image for the
 * key's type and style, caches a soft reference under the precomputed key and sends the bitmap to
 * a KeyIdImageHandler. A null load is only logged and produces no message.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;

class KeyImageThread extends Thread {
	private final RemoteKey key;
	private final RemoteStyle style;
	private final String cacheKey;
	private final Handler handler;
	final KeyImageFetcher fetcher;

	KeyImageThread(KeyImageFetcher fetcher,RemoteKey key, RemoteStyle style,
				   String cacheKey, Handler handler) {
		this.fetcher = fetcher;
		this.key = key;
		this.style = style;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	public void run() {
		Logger.v("KeyImageFetcher", "loadKeyImage..##############..开始异步获取按钮海报");
		// The machine type is null, which matches the caller's cache key, since that key has no
		// STB or IPTV special case.
		Bitmap img = this.fetcher.imageLoader.loadKeyImg(this.key.getKeyType(), style,null);

		if (img != null) {
			this.fetcher.imageCache.put(cacheKey, new SoftReference<Bitmap>(img));
		}

		if (img != null) {
			Logger.i("KeyImageFetcher", "loadKeyImage..################################..获取到按钮图片...img = " + img);

			Message msg = new Message();
			msg.obj = img;
			handler.sendMessage(msg);
		} else {
			Logger.e("KeyImageFetcher", "loadKeyImage..@@@@@@@@@@@@@@@@@@@@@@@!!!!!!!!!!!!!!!!!!!!..未找到按钮图片");
		}
	}
}
