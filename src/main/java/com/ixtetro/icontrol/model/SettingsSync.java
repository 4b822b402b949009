/*
 * Holds a user id, an app version and the scene list kept as a JSON string, with fastjson writing
 * the keys in the order app_version, user_id, settings. setSettings(List) serializes scenes into
 * that string, and analyzeSceneRemoteSettings parses it back into a List<Scene> through
 * SceneRemoteListType.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

/**
 * 设置同步类
 * 
 *
 */
@JSONType(orders = {"app_version","user_id","settings"})
public class SettingsSync {
	
	@JSONField(name =  "user_id")
	private String userId;

	@JSONField(name =  "settings")
	private String settings;

	@JSONField(name =  "app_version")
	private int appVersion;

	public String getUser_id() {
		return userId;
	}

	public void setUser_id(String userId) {
		this.userId = userId;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	public int getApp_version() {
		return appVersion;
	}

	public void setApp_version(int appVersion) {
		this.appVersion = appVersion;
	}
	
	
	// Overloads the String setter: passing a List serializes it with JSON.toJSONString, replacing
	// any string already stored.
	public void setSettings(List<Scene> scenes) {
		this.settings=JSON.toJSONString(scenes);
	}
	
	
	// Returns null when settings was never set; otherwise the stored string is parsed as a list of
	// scenes, and text that fastjson cannot parse makes parseObject throw JSONException.
	public List<Scene> analyzeSceneRemoteSettings(){
		
		List<Scene> scenes=null;
		if(this.settings!=null) {
			
			SceneRemoteListType s=new SceneRemoteListType(this);
			return	JSON.parseObject(this.settings, s);
		}
		return scenes;
		
		
	}

	
}
