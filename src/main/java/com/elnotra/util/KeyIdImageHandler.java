/*
 * Delivers a key image loaded by KeyImageThread to a KeyIdCallback on the thread that created this
 * handler, tagged with the id of the RemoteKey that was requested.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

class KeyIdImageHandler extends Handler {
	private final KeyImageFetcher.KeyIdCallback callback;
	private final RemoteKey key;
	final KeyImageFetcher fetcher;

	KeyIdImageHandler(KeyImageFetcher keyImageFetcher,KeyImageFetcher.KeyIdCallback callback, RemoteKey finalKey) {
		this.fetcher = keyImageFetcher;
		this.callback = callback;
		this.key = finalKey;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap img = (Bitmap) msg.obj;
		// The id is read from the key when the message arrives, not when the load started.
		this.callback.imageLoaded(img, this.key.getId());
		
		Logger.d("KeyImageFetcher", "loadKeyImage....handler...处理异步获取到图片消息，设置目标控件图片");
	}
}
