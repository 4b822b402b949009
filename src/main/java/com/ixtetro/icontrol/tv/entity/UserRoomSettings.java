package com.ixtetro.icontrol.tv.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The room settings of a user, synced with the cloud.
 */
public class UserRoomSettings implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private int app_version;
	private List<RoomConfig> settings;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getApp_version() {
		return app_version;
	}

	public void setApp_version(int app_version) {
		this.app_version = app_version;
	}

	public List<RoomConfig> getSettings() {
		return settings;
	}

	public void setSettings(List<RoomConfig> settings) {
		this.settings = settings;
	}

	/**
	 * The room configs of these settings (the same list as getSettings).
	 */
	@JSONField(serialize = false)
	public List<RoomConfig> getRoomConfigSettings() {
		return settings;
	}
}
