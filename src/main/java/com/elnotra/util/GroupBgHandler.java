/*
 * Hands a key group background bitmap, loaded by GroupBgThread, to the GroupBgCallback on the
 * thread whose Looper this handler was bound to when KeyImageFetcher.loadKeyGroupBg created it.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elnotra.entity.control.KeyGroup;
import com.ixtetro.icontrol.util.Logger;

class GroupBgHandler extends Handler {
	private final KeyGroup groupType;
	private final KeyImageFetcher.GroupBgCallback callback;
	final KeyImageFetcher fetcher;

	GroupBgHandler(KeyImageFetcher keyImageFetcher, KeyGroup groupType, KeyImageFetcher.GroupBgCallback callback) {
		this.fetcher = keyImageFetcher;
		this.groupType = groupType;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.d("KeyImageFetcher", "loadKeyGroupBg....handler...bgCallBack.imageLoaded.....img=" + msg.obj + ",groupType=" + groupType);
		// GroupBgThread sends a message only after a non-null load, so msg.obj is always a Bitmap
		// here.
		Bitmap img = (Bitmap) msg.obj;
		this.callback.imageLoaded(img);

	}
}
