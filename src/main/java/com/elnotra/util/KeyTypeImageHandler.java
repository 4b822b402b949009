/*
 * Delivers a key image loaded by KeyImageLoaderThread to a KeyTypeCallback on the thread that
 * created this handler, together with the key type that was requested.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

class KeyTypeImageHandler extends Handler {
	private final KeyImageFetcher.KeyTypeCallback callback;
	private final KeyType keyType;
	final KeyImageFetcher fetcher;

	KeyTypeImageHandler(KeyImageFetcher keyImageFetcher,KeyImageFetcher.KeyTypeCallback callback, KeyType finalKeyType) {
		this.fetcher = keyImageFetcher;
		this.callback = callback;
		this.keyType = finalKeyType;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap img = (Bitmap) msg.obj;
		// Passing the key type lets one callback tell apart several pending loads.
		this.callback.imageLoaded(img, this.keyType);

		Logger.d("KeyImageFetcher", "loadKeyImage....handler...处理异步获取到图片消息，设置目标控件图片");
	}
}
