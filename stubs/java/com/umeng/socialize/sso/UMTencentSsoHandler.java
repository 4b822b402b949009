package com.umeng.socialize.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.TokenStore;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.net.utils.UrlUtils;

/**
 * Stand-in for the Umeng share SDK's base of the Tencent (QQ) handlers: the state the in-tree
 * QQSsoHandler works on, and its helpers (app id, Tencent instance, progress dialog).
 */
public abstract class UMTencentSsoHandler extends w {
	private static final String TAG = "UMTencentSsoHandler";

	public interface ObtainAppIdListener {
		void onComplete();
	}

	/** Fires onStart on the share listeners registered with the service; none are registered here. */
	static class ListenerManager {
		void fireAllListenersOnStart(Class<?> type) {
		}
	}

	protected String appId;
	protected Activity activity;
	protected CustomPlatform customPlatform;
	protected SocializeListeners.SnsPostListener snsPostListener;
	protected boolean isSharing = false;
	protected ShareEntity entity;
	protected Tencent tencent;
	protected SocializeListeners.UMAuthListener authListener;
	protected UMediaObject shareMedia;
	protected ListenerManager listenerManager = new ListenerManager();
	private ProgressDialog progressDialog;

	protected abstract void shareTo(CustomPlatform platform, ShareEntity entity, SocializeListeners.SnsPostListener listener);

	protected abstract boolean handleShare();

	protected abstract void sendReport(boolean success);

	/** The app id comes from the saved QQ app id; with none, the action can't go on. */
	protected void obtainAppId(ObtainAppIdListener listener) {
		appId = TokenStore.getQQAppId(activity);
		if (!TextUtils.isEmpty(appId)) {
			listener.onComplete();
		} else {
			Log.e(TAG, "no QQ app id");
			dismissProgressDialog();
		}
	}

	protected void initTencent() {
		tencent = Tencent.createInstance(appId, activity);
	}

	void showProgressDialog(String message) {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/** There is no QQ client here. */
	protected boolean isClientInstalled() {
		return false;
	}

	/** A local image must be uploaded first when no client can take the file. */
	protected boolean needUploadImage(String imagePath, int shareType) {
		return !isClientInstalled() && !TextUtils.isEmpty(imagePath) && !UrlUtils.startWithHttp(imagePath);
	}

	protected String getAppName() {
		return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}
}
