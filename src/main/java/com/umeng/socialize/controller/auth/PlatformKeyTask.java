/*
 * Fetches the platform key and secret in the background and keeps them. When a response arrives,
 * the key and secret are written to the controller's fields and persisted through
 * PlatformKeyStore; then the listener receives the response status and key. A null response stores
 * nothing and reports -102 with no key.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.common.PlatformKeyStore;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.net.PlatformKeyResponse;

class PlatformKeyTask
		extends BaseAsyncTask {

	PlatformKeyTask(SocializeController controller, SocializeListeners.UMDataListener listener, AuthCheckedSocialize client,
			Context context) {
		this.controller = controller;
		this.listener = listener;
		this.client = client;
		this.context = context;
	}

	private final SocializeController controller;

	/**
	 * The {@link Context} in request
	 */
	private final Context context;

	private final AuthCheckedSocialize client;

	private final SocializeListeners.UMDataListener listener;

	@Override
	protected void onPostExecute(Object result) {
		onResult((PlatformKeyResponse) result);
	}

	@Override
	protected Object doInBackground() {
		return request();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (null != listener)
			listener.onStart();
	}

	protected PlatformKeyResponse request() {
		return client.fetchPlatformKey(context);
	}

	protected void onResult(PlatformKeyResponse result) {
		// Storing does not depend on the response status: any non-null response overwrites the
		// controller's key and secret, even one whose status is not 200.
		if (null != result) {
			controller.platformSecret = result.secret;
			controller.platformKey = result.key;
			PlatformKeyStore.savePlatformKey(context, result.key);
			// Saves the field just set from the response, so the stored secret matches
			// result.secret.
			PlatformKeyStore.savePlatformSecret(context, controller.platformSecret);
			if (null != listener)
				listener.onComplete(result.status, result.key);
		} else {
			if (null != listener) listener.onComplete(-102, null);
		}
	}
}
