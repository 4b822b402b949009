/*
 * Value object linking one scene id to one remote id together with an integer style; the fields
 * are package-private, so classes in the model package can reach them without the accessors.
 */
package com.ixtetro.icontrol.model;

/**
 * 场景遥控器值对象
 * 
 *
 */

public class SceneRemote {

	String id;

	//场景编号
	String sceneId;
	
	//遥控器编号
	String controllerId;
	
	//遥控器使用样式
	int style;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScene_id() {
		return sceneId;
	}

	public void setScene_id(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getController_id() {
		return controllerId;
	}

	public void setController_id(String controllerId) {
		this.controllerId = controllerId;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

}
