/*
 * Only declares callbacks; in the stubs shown, a sign-in through SocializeController calls
 * UMAuthListener.onStart and then onError, never onComplete or onCancel.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;

/**
 * Stand-in for the Umeng share SDK's listener interfaces, with the methods the in-tree files
 * implement and call.
 */
public class SocializeListeners {

	public interface UMAuthListener {
		void onStart(SharePlatform platform);

		void onError(SocializeException e, SharePlatform platform);

		void onComplete(Bundle bundle, SharePlatform platform);

		void onCancel(SharePlatform platform);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, ShareEntity entity);
	}

	public interface OnCustomPlatformClickListener {
		void onClick(CustomPlatform platform, ShareEntity entity, SnsPostListener listener);
	}

	public interface SnsPostListener {
		void onStart();
	}

	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatus status, int code, ShareEntity entity);
	}

	public interface FetchCommetsListener {
		void onStart();

		void onComplete(int status, List<UMComment> comments, ShareEntity entity);
	}

	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Object data);
	}
}
