/*
 * Keeps the one ShareEntity it is given and answers each call at once on the caller's thread,
 * ignoring the context and other arguments. Login only writes a warning naming the entity's
 * descriptor and never sets loggedIn. Because login reads entity.descriptor, a null entity makes
 * it throw NullPointerException.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.CustomInfo;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.PlatformUserInfo;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.net.CommentsResponse;
import com.umeng.socialize.net.DataResponse;
import com.umeng.socialize.net.EntityInfoResponse;
import com.umeng.socialize.net.PlatformInfoResponse;
import com.umeng.socialize.net.PlatformKeyResponse;

/**
 * Stand-in for the Umeng share SDK's server calls for one entity. There is no share server here:
 * login leaves the entity logged out, every call that returns a code returns -102 (request failed)
 * and every call that returns an answer returns null.
 */
public class BaseSocializeController {
	private static final int REQUEST_FAILED = -102;

	protected ShareEntity entity;

	public BaseSocializeController(ShareEntity entity) {
		this.entity = entity;
	}

	public ShareEntity getEntity() {
		return entity;
	}

	public void login(Context context) {
		Log.w("BaseSocializeController", "no share server: " + entity.descriptor + " stays logged out");
	}

	public int sendEntityAction(Context context) {
		return REQUEST_FAILED;
	}

	public int initialize(Context context) {
		return REQUEST_FAILED;
	}

	public int fetchUserInfo(Context context) {
		return REQUEST_FAILED;
	}

	public int sendPlatformAction(Context context, SharePlatform platform) {
		return REQUEST_FAILED;
	}

	public int sendEntityUpdate(Context context) {
		return REQUEST_FAILED;
	}

	public int postComment(Context context, UMComment comment, ShareTarget[] toLocs) {
		return REQUEST_FAILED;
	}

	public int uploadCustomInfo(Context context, CustomInfo info) {
		return REQUEST_FAILED;
	}

	public MultiStatus share(Context context, ShareTarget[] locations, UMShareMsg msg) {
		return null;
	}

	public MultiStatus fetchMultiStatus(Context context, ShareTarget location, String... platforms) {
		return null;
	}

	public int sendPlatformUpdate(Context context, SharePlatform platform) {
		return REQUEST_FAILED;
	}

	public EntityInfoResponse fetchEntityInfo(Context context) throws SocializeException {
		return null;
	}

	public CommentsResponse fetchComments(Context context, long commentId) throws SocializeException {
		return null;
	}

	public PlatformInfoResponse fetchPlatformInfo(Context context, SharePlatform platform, String loc)
			throws SocializeException {
		return null;
	}

	public DataResponse fetchData(Context context, ShareTarget location) {
		return null;
	}

	public PlatformKeyResponse fetchPlatformKey(Context context) {
		return null;
	}

	public int uploadPlatformInfo(Context context, PlatformUserInfo userInfo) {
		return REQUEST_FAILED;
	}

	public String uploadMedia(Context context, UMediaObject mediaObject, String pfkey) {
		return null;
	}

	public int sendClientStatus(Context context) {
		return REQUEST_FAILED;
	}
}
