package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;
import com.umeng.socom.util.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's share entity (also named SocialEntity and l in the in-tree
 * files; they point here): what is shared under one descriptor, with its login state.
 */
public class ShareEntity {
	public String descriptor;
	public String entityKey;
	public boolean loggedIn = false;

	private final Map<String, String> extras = new HashMap<String, String>();
	private UMShareMsg shareMsg;
	private ShareType shareType = ShareType.NORMAL;
	private String shareContent;
	private UMediaObject media;

	public String getExtra(String key) {
		return extras.get(key);
	}

	public UMShareMsg getShareMsg() {
		return shareMsg;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setShareType(ShareType type) {
		shareType = type;
	}

	public String getShareContent() {
		return shareContent;
	}

	public UMediaObject getMedia() {
		return media;
	}

	public void addStatisticsData(Context context, SharePlatform platform, int action) {
		StatisticsUtils.addStatisticsData(context, platform, action);
	}
}
