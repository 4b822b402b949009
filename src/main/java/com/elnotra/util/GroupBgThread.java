/*
 * Loads one key group background off the calling thread and stores it as a soft reference in the
 * fetcher's shared imageCache under the key that loadKeyGroupBg built. It then posts the bitmap to
 * the handler, which delivers it to the callback.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.entity.control.KeyGroup;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;

class GroupBgThread extends Thread {
	private final KeyGroup groupType;
	private final RemoteStyle style;
	private final String cacheKey;
	private final Handler handler;
	final KeyImageFetcher fetcher;

	GroupBgThread(KeyImageFetcher fetcher,KeyGroup groupType, RemoteStyle style,
				  String cacheKey, Handler handler) {
		this.fetcher = fetcher;
		this.groupType = groupType;
		this.style = style;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	public void run() {
		Bitmap img = fetcher.imageLoader.loadKeyGroupBg(groupType, style);

		// A null result means nothing is cached or sent, so the callback never fires.
		if (img != null) {
			Logger.d("KeyImageFetcher", "异步获取 GroupBg....成功，放入......SoftReference");
			// The bitmap is cached before the message is sent.
			fetcher.imageCache.put(cacheKey, new SoftReference<Bitmap>(img));
			
			Message msg = handler.obtainMessage(0, img);
			handler.sendMessage(msg);
		}
		
	}
}
